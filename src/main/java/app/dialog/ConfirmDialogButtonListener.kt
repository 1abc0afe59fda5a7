package app.dialog

import android.view.View
import app.tasks.DialogHandle
import com.google.android.material.button.MaterialButton
import metadata.ForgotPasswordBinding

class ConfirmDialogButtonListener(
    private val action: ((MaterialButton, DialogHandle) -> Boolean)?,
    private val binding: ForgotPasswordBinding,
    private val dialog: DialogHandle,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Kind 0 passes button1 and any other kind passes button2. A true result keeps the
            // dialog open; false or a null action dismisses it.
            0 -> action?.invoke(binding.button1, dialog)?.let { consumed ->
                if (!consumed) dialog.dismiss()
            } ?: dialog.dismiss()
            else -> action?.invoke(binding.button2, dialog)?.let { consumed ->
                if (!consumed) dialog.dismiss()
            } ?: dialog.dismiss()
        }
    }

}
