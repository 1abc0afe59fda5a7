/*
 * Keeps one colour channel's label, the preview, the hex-field tint and the hex digits in step
 * with that channel's seek bar. Each progress change writes the number to the channel's label and
 * then recomputes preview and tint from all three bars. Only on a user drag does it also take
 * focus off the hex text fields and rewrite the hex digits. The three branches differ only in
 * which label they write, and any channel other than 0 or 1 is treated as blue.
 */
package app.colorpicker

import android.widget.SeekBar
import app.databinding.ColorPickerBinding

// Channel: 0=Red, 1=Green, 2=Blue
class ChannelSeekBarListener(
    val views: ColorPickerBinding,
    val channel: Int,
) : SeekBar.OnSeekBarChangeListener {

    /**
     * fromUser is true only for user drags. Those alone take focus from both text fields and
     * rewrite hexInput, so progress set from code leaves the typed hex text alone.
     */
    override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
        val b = views
        when (channel) {
            0 -> {
                if (fromUser) {
                    // Clearing focus from hexInput must come before syncHexField. The hex input's
                    // text watcher in createDialog moves the bars only while hexInput has focus,
                    // so the setText below cannot feed back into the bars.
                    b.hexInput.isFocusable = false
                    b.hexInput.isFocusableInTouchMode = false
                    b.hexInput.clearFocus()
                    b.hexField.clearFocus()
                }
                b.redValue.text = progress.toString()
                applyPreview(b)
                // hexColor reads all three bars, and this bar already holds the new progress, so
                // the tint matches what the preview shows.
                applyTint(b, hexColor(b))
                if (fromUser) syncHexField(b)
            }
            1 -> {
                if (fromUser) {
                    b.hexInput.isFocusable = false
                    b.hexInput.isFocusableInTouchMode = false
                    b.hexInput.clearFocus()
                    b.hexField.clearFocus()
                }
                b.greenValue.text = progress.toString()
                applyPreview(b)
                applyTint(b, hexColor(b))
                if (fromUser) syncHexField(b)
            }
            else -> {
                if (fromUser) {
                    b.hexInput.isFocusable = false
                    b.hexInput.isFocusableInTouchMode = false
                    b.hexInput.clearFocus()
                    b.hexField.clearFocus()
                }
                b.blueValue.text = progress.toString()
                applyPreview(b)
                applyTint(b, hexColor(b))
                if (fromUser) syncHexField(b)
            }
        }
    }

    /**
     * Start and stop of a drag need no handling; every update arrives through onProgressChanged.
     */
    override fun onStartTrackingTouch(bar: SeekBar) {}
    override fun onStopTrackingTouch(bar: SeekBar) {}
}
