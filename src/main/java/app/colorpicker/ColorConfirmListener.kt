/*
 * Dismisses the dialog, then copies the current red, green and blue bar progress into the three
 * IntRef holders that createDialog created and passed in.
 */
package app.colorpicker

import android.view.View
import app.databinding.ColorPickerBinding
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

class ColorConfirmListener(
    val dialog: AlertDialog,
    val red: Ref.IntRef,
    val views: ColorPickerBinding,
    val green: Ref.IntRef,
    val blue: Ref.IntRef,
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()

        red.element = views.redBar.progress
        green.element = views.greenBar.progress
        blue.element = views.blueBar.progress
    }
}
