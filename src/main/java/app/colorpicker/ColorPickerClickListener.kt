/*
 * Handles the dialog's own buttons and reports the free-text hex field to the callback. Mode 0 is
 * the positive button and also passes the bars' colour as "#rrggbb"; any other mode is the neutral
 * Clear button and passes null as the colour.
 */
package app.colorpicker

import android.content.DialogInterface
import android.graphics.Color
import app.databinding.ColorPickerBinding

class ColorPickerClickListener(
    val callback: ((String?, String?) -> Unit)?,
    val views: ColorPickerBinding,
    val mode: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                val text = views.hexField.text?.toString()
                val color = Color.rgb(
                    views.redBar.progress,
                    views.greenBar.progress,
                    views.blueBar.progress,
                )
                // Color.rgb sets alpha to 0xFF, so the hex string always has eight digits and
                // substring(2) drops the alpha, e.g. rgb(255,0,16) gives "ffff0010" and then
                // "#ff0010".
                val hex = "#${Integer.toHexString(color).substring(2)}"
                // Mode 0 needs a non-null callback, because the !! throws otherwise; mode 1 uses a
                // safe call instead.
                callback!!.invoke(text, hex)

                dialog.dismiss()
            }
            else -> {
                callback?.invoke(views.hexField.text?.toString(), null)
                dialog.dismiss()
            }
        }
    }
}
