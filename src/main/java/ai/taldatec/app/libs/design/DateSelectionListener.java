/*
 * Receives a picked date together with its formatted text.
 */
package ai.taldatec.app.libs.design;

import androidx.annotation.NonNull;

import java.util.Date;

public interface DateSelectionListener {

    void onDateSelected(@NonNull Date date, @NonNull String formattedDate);
}
