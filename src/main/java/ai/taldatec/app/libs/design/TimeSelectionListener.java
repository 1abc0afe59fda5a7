/*
 * Receives the time chosen in a TimePickerView, possibly null.
 */
package ai.taldatec.app.libs.design;

import java.util.Date;

public interface TimeSelectionListener {
    void onTimeSet(Date time);
}
