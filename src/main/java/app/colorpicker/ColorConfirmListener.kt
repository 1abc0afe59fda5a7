package app.colorpicker

import android.view.View
import app.databinding.ActivityBucketBinding
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

/**
 * Dismisses the dialog, then copies the three bar positions into the refs that createDialog
 * shares.
 */
class ColorConfirmListener(
    val dialog: AlertDialog,
    val red: Ref.IntRef,
    val views: ActivityBucketBinding,
    val green: Ref.IntRef,
    val blue: Ref.IntRef,
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()

        val i1 = views
        val i2 = i1.redBar.getProgress()
        red.element = i2
        val i3 = i1.greenBar.getProgress()
        green.element = i3
        val i4 = i1.blueBar.getProgress()
        blue.element = i4
    }
}
