package app.dialog

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import ai.taldatec.app.databinding.SheetConfirmBinding

class MaterialDialogButtonListener(
    private val action: ((View, AppCompatDialog) -> Any?)?,
    private val binding: SheetConfirmBinding,
    private val dialog: AppCompatDialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Kind 0 passes the first button and any other kind the second. True keeps the dialog open;
            // false or a null action dismisses it.
            0 -> action?.invoke(binding.firstButton, dialog)?.let { b ->
                if (b != true) dialog.dismiss()
            } ?: dialog.dismiss()
            else -> action?.invoke(binding.secondButton, dialog)?.let { b ->
                if (b != true) dialog.dismiss()
            } ?: dialog.dismiss()
        }
    }

}
