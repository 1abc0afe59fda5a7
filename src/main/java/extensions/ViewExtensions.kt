package extensions

import android.widget.EditText

// Input fields that the job editor switches between editable and read-only.

/** Lets the field take focus and taps, or neither. */
fun EditText.setIsFocusableAndClickable(enabled: Boolean) {
    isFocusable = enabled
    isFocusableInTouchMode = enabled
    isClickable = enabled
}

/** A read-only field shows its text but takes no focus, taps or cursor. */
fun EditText.setReadOnly(readOnly: Boolean) {
    setIsFocusableAndClickable(!readOnly)
    isCursorVisible = !readOnly
    isLongClickable = !readOnly
}
