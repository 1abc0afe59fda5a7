package ai.taldatec.app.libs.design.kotlin

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import app.delegate.JobFormatter
import com.google.android.material.textfield.TextInputEditText

class FocusInputEditText(context: Context, attrs: AttributeSet): TextInputEditText(context, attrs) {
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if(!focused) {
            // When user is no longer focused on text input
            JobFormatter.hideKeyboard(this)
        }
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        event?.let {
            // Back released while the keyboard is shown: drop focus from the field
            if(it.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Turning focusable off clears focus, which runs onFocusChanged(false) and hides
                // the keyboard; it is switched back on so the field can be tapped again.
                isFocusable = false
                isFocusable = true
                isFocusableInTouchMode = true
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
