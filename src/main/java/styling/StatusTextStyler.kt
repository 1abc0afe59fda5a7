package styling

import android.widget.CheckedTextView

/**
 * Marks a scheduled time's line in its inspector popup: checked once the time has run (status 2)
 * or was launched and verified (statuses 0 and 1 with a success); a failure (status 3) or a time
 * still pending stays unchecked.
 */
object StatusTextStyler {
    fun style(view: CheckedTextView, status: Int?, isSuccess: Boolean?) {
        view.isChecked = status == 2 || ((status == 0 || status == 1) && isSuccess == true)
    }
}
