package app.colorpicker

import android.content.DialogInterface
import android.graphics.Color
import app.databinding.ActivityBucketBinding

/**
 * Mode 0 reports the hex field text together with the colour from the bars. Any other mode reports
 * the text with a null colour.
 */
class ColorPickerClickListener(
    val callback: ((String?, String?) -> Unit)?,
    val views: ActivityBucketBinding,
    val mode: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i1: Int) {
        val i2 = views
        val q = callback
        when (mode) {
            0 -> {
                val s = i2.hexField.text?.toString()
                val r = Color.rgb(
                    i2.redBar.progress,
                    i2.greenBar.progress,
                    i2.blueBar.progress,
                )
                val s1 = s
                // Color.rgb forces alpha to 0xFF, so the hex string always has eight digits.
                // Dropping two leaves "#rrggbb": 255,0,16 gives "ffff0010", then "#ff0010".
                val s2 = "#${Integer.toHexString(r).substring(2)}"
                // Mode 0 needs a callback. A null one throws here.
                q!!.invoke(s1, s2)

                di.dismiss()
            }
            else -> {
                q?.invoke(i2.hexField.text?.toString(), null)
                di.dismiss()
            }
        }
    }
}
