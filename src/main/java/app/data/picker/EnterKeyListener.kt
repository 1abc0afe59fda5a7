package app.data.picker

import android.view.KeyEvent
import android.view.View

/** Takes the Enter key, so a one-line input gets no line break from the keyboard. */
class EnterKeyListener : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean = keyCode == KeyEvent.KEYCODE_ENTER
}
