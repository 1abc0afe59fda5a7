package app.dialog

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import ai.taldatec.app.databinding.ForgotPasswordBinding

class ConfirmDialogButtonListener(
    private val action: ((View, AppCompatDialog) -> Any?)?,
    private val binding: ForgotPasswordBinding,
    private val dialog: AppCompatDialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Kind 0 passes the first button and any other kind the second. A true result keeps the
            // dialog open; false or a null action dismisses it.
            0 -> action?.invoke(binding.firstButton, dialog)?.let { consumed ->
                if (consumed != true) dialog.dismiss()
            } ?: dialog.dismiss()
            else -> action?.invoke(binding.secondButton, dialog)?.let { consumed ->
                if (consumed != true) dialog.dismiss()
            } ?: dialog.dismiss()
        }
    }

}
