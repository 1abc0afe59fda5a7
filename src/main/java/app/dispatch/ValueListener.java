/*
 * A callback with no arguments that TimePickerField fires after a time is set.
 */
package app.dispatch;

public interface ValueListener {
    void onValueChanged();
}
