package app.colorpicker

import android.widget.SeekBar
import app.databinding.ActivityBucketBinding

// Channel: 0=Red, 1=Green, 2=Blue
class ChannelSeekBarListener(
    val views: ActivityBucketBinding,
    val channel: Int,
) : SeekBar.OnSeekBarChangeListener {

    /**
     * z is true only for user drags. Those alone take focus from both text fields and rewrite
     * hexInput, so progress set from code leaves the typed hex text alone.
     */
    override fun onProgressChanged(bar: SeekBar, i1: Int, z: Boolean) {
        val b = views
        when (channel) {
            0 -> {
                if (z) {
                    b.hexInput.isFocusable = false
                    b.hexInput.isFocusableInTouchMode = false
                    b.hexInput.clearFocus()
                    b.hexField.clearFocus()
                }
                // The value label, preview and tint follow every change, whether it comes from the
                // user or from code.
                b.redValue.text = i1.toString()
                applyPreview(b)
                applyTint(b, hexColor(b))
                if (z) syncHexField(b)
            }
            1 -> {
                if (z) {
                    b.hexInput.isFocusable = false
                    b.hexInput.isFocusableInTouchMode = false
                    b.hexInput.clearFocus()
                    b.hexField.clearFocus()
                }
                b.greenValue.text = i1.toString()
                applyPreview(b)
                applyTint(b, hexColor(b))
                if (z) syncHexField(b)
            }
            else -> {
                if (z) {
                    b.hexInput.isFocusable = false
                    b.hexInput.isFocusableInTouchMode = false
                    b.hexInput.clearFocus()
                    b.hexField.clearFocus()
                }
                b.blueValue.text = i1.toString()
                applyPreview(b)
                applyTint(b, hexColor(b))
                if (z) syncHexField(b)
            }
        }
    }

    override fun onStartTrackingTouch(bar: SeekBar) {}
    override fun onStopTrackingTouch(bar: SeekBar) {}
}
