package app.colorpicker

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.IconifiedEditText
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSeekBar
import app.chips.ChipColors
import app.databinding.ActivityBucketBinding
import app.dialog.DialogKeyListener
import app.dialog.MaterialDialogBuilder
import app.input.MultiTextWatcher
import app.support.ViewFinder
import app.tasks.AlertDialog
import app.util.random.ColorModels
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.internal.Ref

fun applyPreview(i1: ActivityBucketBinding) {
    i1.preview.setBackgroundColor(Color.rgb(i1.redBar.progress, i1.greenBar.progress, i1.blueBar.progress))
}

/**
 * Returns "#rrggbb". Alpha is 0xFF, so toHexString gives eight digits and substring(2) drops the
 * alpha pair. For example, 18,52,86 gives "ff123456", then "#123456".
 */
fun hexColor(i1: ActivityBucketBinding): String {
    val r = Color.rgb(i1.redBar.progress, i1.greenBar.progress, i1.blueBar.progress)
    return "#${Integer.toHexString(r).substring(2)}"
}

/**
 * hexInput holds the digits without "#", and the cursor goes back to the start.
 */
fun syncHexField(i1: ActivityBucketBinding) {
    val r = Color.rgb(i1.redBar.progress, i1.greenBar.progress, i1.blueBar.progress)
    val hex = "#${Integer.toHexString(r).substring(2)}"
    i1.hexInput.setText(hex.substring(1))
    i1.hexInput.setSelection(0)
}

/**
 * A null colour leaves the field colours as they were. The hint uses alpha 102 of 255, about 40%.
 */
fun applyTint(i1: ActivityBucketBinding, s: String?) {
    val text = s ?: return
    val color = ChipColors.colorStateListOf(text)
    val hintColor = ChipColors.colorStateListOf(text).withAlpha(102)
    val editTextField = i1.hexField
    editTextField.setTextColor(color)
    editTextField.setHintTextColor(hintColor)
    editTextField.setCompoundDrawableTintList(color)
    // The cursor colour is set only on API 29 and up.
    if (Build.VERSION.SDK_INT >= 29) {
        i1.inputLayout.setCursorColor(color)
    }
}

/**
 * Creates a color picker dialog.
 */
fun createDialog(
    context: Context,
    initialHex: String?,
    startColor: String?,
    showHexField: Boolean,
    showNeutral: Boolean,
    callback: ((String?, String?) -> Unit)?,
): AlertDialog {
    val view = LayoutInflater.from(context).inflate(R.layout.view_color, null, false)

    // Each required view missing from the layout throws a NullPointerException naming its
    // resource.
    val cancelButton = ViewFinder.findChildViewById(view, R.id.button_cancel) as Button?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.button_cancel)}")
    val confirmButton = ViewFinder.findChildViewById(view, R.id.button_confirm) as Button?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.button_confirm)}")
    val hexInput = ViewFinder.findChildViewById(view, R.id.hex_input) as IconifiedEditText?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.hex_input)}")
    // The container is only checked for presence and is not kept.
    ViewFinder.findChildViewById(view, R.id.hex_input_container) as TextInputLayout?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.hex_input_container)}")
    val hexField = ViewFinder.findChildViewById(view, R.id.hex) as IconifiedEditText?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.hex)}")
    val inputLayout = ViewFinder.findChildViewById(view, R.id.hex_input_layout) as TextInputLayout?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.hex_input_layout)}")
    val blueBar = ViewFinder.findChildViewById(view, R.id.bar_blue) as AppCompatSeekBar?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bar_blue)}")
    val greenBar = ViewFinder.findChildViewById(view, R.id.bar_green) as AppCompatSeekBar?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bar_green)}")
    val redBar = ViewFinder.findChildViewById(view, R.id.bar_red) as AppCompatSeekBar?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bar_red)}")
    val blueValue = ViewFinder.findChildViewById(view, R.id.value_blue) as MaterialTextView?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.value_blue)}")
    val greenValue = ViewFinder.findChildViewById(view, R.id.value_green) as MaterialTextView?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.value_green)}")
    val redValue = ViewFinder.findChildViewById(view, R.id.value_red) as MaterialTextView?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.value_red)}")
    val preview = ViewFinder.findChildViewById(view, R.id.preview) as FrameLayout?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.preview)}")
    val root = view as LinearLayout

    val b = ActivityBucketBinding()
    b.hexInput = hexInput
    b.hexField = hexField
    b.inputLayout = inputLayout
    b.blueBar = blueBar
    b.greenBar = greenBar
    b.redBar = redBar
    b.blueValue = blueValue
    b.greenValue = greenValue
    b.redValue = redValue
    b.preview = preview

    val dialogBuilder = MaterialDialogBuilder(context)
    val params = dialogBuilder.params
    params.view = root
    dialogBuilder.setPositiveAction(ColorPickerClickListener(callback, b, 0))
    dialogBuilder.setOnKeyListener(DialogKeyListener(4))

    // The clear button appears only when there is a starting colour and showNeutral is set. It
    // reports a null colour.
    if (startColor != null && showNeutral) {
        params.neutralButtonText = params.context.getText(R.string.clear)
        params.neutralButtonListener = ColorPickerClickListener(callback, b, 1)
    }
    val dialog = dialogBuilder.create()

    val red = Ref.IntRef()
    val green = Ref.IntRef()
    val blue = Ref.IntRef()
    // nextInt(255) yields 0..254, so a random start never puts a channel at 255.
    red.element = ColorModels.channelRandom.nextInt(255)
    green.element = ColorModels.channelRandom.nextInt(255)
    blue.element = ColorModels.channelRandom.nextInt(255)
    ColorModels.defaultRandom.nextInt(255)

    b.hexField.setText(initialHex)
    b.hexField.setToggleVisibilityOnFocusChange(true)
    b.hexField.setInvertDrawableEndVisibilityBehavior(true)
    b.hexField.setListener(ConfirmCallback(b))
    // 0 and 8 are View.VISIBLE and View.GONE.
    b.hexField.setVisibility(if (showHexField) 0 else 8)

    if (startColor != null) {
        // A string parseColor can't read throws IllegalArgumentException here. A parsed colour
        // replaces the random channels, and only red, green and blue reach the bars.
        val parsedColor = Color.parseColor(startColor)
        red.element = Color.red(parsedColor)
        green.element = Color.green(parsedColor)
        blue.element = Color.blue(parsedColor)
        Color.alpha(parsedColor)
    }

    // Progress is set before the seek bar listeners are attached, so these writes never reach
    // ChannelSeekBarListener. Tint, hex text and preview are applied by hand below for that
    // reason.
    b.redValue.text = red.element.toString()
    b.greenValue.text = green.element.toString()
    b.blueValue.text = blue.element.toString()
    b.redBar.progress = red.element
    b.greenBar.progress = green.element
    b.blueBar.progress = blue.element

    applyTint(b, hexColor(b))
    syncHexField(b)

    b.hexInput.setOnClickListener(com.facebook.internal.ModeClickListener(b, 4))
    b.hexInput.addTextChangedListener(MultiTextWatcher(b, 5))

    b.preview.setBackgroundColor(Color.rgb(red.element, green.element, blue.element))

    // The listeners attach only after the initial values are in place.
    b.redBar.setOnSeekBarChangeListener(ChannelSeekBarListener(b, 0))
    b.greenBar.setOnSeekBarChangeListener(ChannelSeekBarListener(b, 1))
    b.blueBar.setOnSeekBarChangeListener(ChannelSeekBarListener(b, 2))

    // The confirm button dismisses the dialog and stores the bar values in the refs. The positive
    // action reports through the callback instead.
    confirmButton.setOnClickListener(ColorConfirmListener(dialog, red, b, green, blue))
    cancelButton.setOnClickListener(com.facebook.internal.ModeClickListener(dialog, 5))

    // The dialog is already showing when it is returned.
    dialog.show()

    return dialog
}
