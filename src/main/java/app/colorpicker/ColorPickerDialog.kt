/*
 * Builds and shows an RGB colour picker dialog made of three seek bars, a six-digit hex input, a
 * free-text hex field and a colour preview. createDialog inflates the layout, collects each view
 * by ID into a ColorPickerBinding and sets the bars from startColor or from random values. It then
 * wires the listeners: a bar move goes through ChannelSeekBarListener to the label, preview, tint
 * and hex digits, and six typed hex digits move the bars back. The top-level helpers all read the
 * current bar progress, so they give meaningful results only after the bars are set.
 */
package app.colorpicker

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.IconifiedEditText
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSeekBar
import theme.ChipColors
import app.databinding.ColorPickerBinding
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.viewbinding.ViewBindings
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.random.Random
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.internal.Ref

/**
 * Paints the preview with the opaque colour made from the three bars' current progress.
 */
fun applyPreview(views: ColorPickerBinding) {
    views.preview.setBackgroundColor(Color.rgb(views.redBar.progress, views.greenBar.progress, views.blueBar.progress))
}

/**
 * Alpha is always 0xFF, so the string always has eight lowercase digits before the cut, e.g. bars
 * 10, 200, 255 give "ff0ac8ff" and then "#0ac8ff".
 */
fun hexColor(views: ColorPickerBinding): String {
    val r = Color.rgb(views.redBar.progress, views.greenBar.progress, views.blueBar.progress)
    return "#${Integer.toHexString(r).substring(2)}"
}

fun syncHexField(views: ColorPickerBinding) {
    val r = Color.rgb(views.redBar.progress, views.greenBar.progress, views.blueBar.progress)
    val hex = "#${Integer.toHexString(r).substring(2)}"
    // The hex input holds just the six digits without '#', with the cursor placed at the start.
    views.hexInput.setText(hex.substring(1))
    views.hexInput.setSelection(0)
}

fun applyTint(views: ColorPickerBinding, hex: String?) {
    // A null hex leaves the field's colours unchanged.
    val text = hex ?: return
    val color = ChipColors.colorStateListOf(text)
    // Alpha 102 of 255 makes the hint about 40% as opaque as the text.
    val hintColor = ChipColors.colorStateListOf(text).withAlpha(102)
    val editTextField = views.hexField
    editTextField.setTextColor(color)
    editTextField.setHintTextColor(hintColor)
    editTextField.setCompoundDrawableTintList(color)
    // The cursor colour is set only on API 29 or higher; below that, only the text, hint and
    // drawable tints change.
    if (Build.VERSION.SDK_INT >= 29) {
        views.inputLayout.setCursorColor(color)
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

    // Each required view is looked up by ID. A missing one throws NullPointerException with its
    // resource name, and a view of the wrong type fails the cast.
    val cancelButton = ViewBindings.findChildViewById<android.view.View>(view, R.id.button_cancel) as Button?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.button_cancel)}")
    val confirmButton = ViewBindings.findChildViewById<android.view.View>(view, R.id.button_confirm) as Button?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.button_confirm)}")
    val hexInput = ViewBindings.findChildViewById<android.view.View>(view, R.id.hex_input) as IconifiedEditText?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.hex_input)}")
    // The container is looked up only to check that it exists; the result is not kept.
    ViewBindings.findChildViewById<android.view.View>(view, R.id.hex_input_container) as TextInputLayout?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.hex_input_container)}")
    val hexField = ViewBindings.findChildViewById<android.view.View>(view, R.id.hex) as IconifiedEditText?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.hex)}")
    val inputLayout = ViewBindings.findChildViewById<android.view.View>(view, R.id.hex_input_layout) as TextInputLayout?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.hex_input_layout)}")
    val blueBar = ViewBindings.findChildViewById<android.view.View>(view, R.id.bar_blue) as AppCompatSeekBar?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bar_blue)}")
    val greenBar = ViewBindings.findChildViewById<android.view.View>(view, R.id.bar_green) as AppCompatSeekBar?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bar_green)}")
    val redBar = ViewBindings.findChildViewById<android.view.View>(view, R.id.bar_red) as AppCompatSeekBar?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bar_red)}")
    val blueValue = ViewBindings.findChildViewById<android.view.View>(view, R.id.value_blue) as MaterialTextView?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.value_blue)}")
    val greenValue = ViewBindings.findChildViewById<android.view.View>(view, R.id.value_green) as MaterialTextView?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.value_green)}")
    val redValue = ViewBindings.findChildViewById<android.view.View>(view, R.id.value_red) as MaterialTextView?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.value_red)}")
    val preview = ViewBindings.findChildViewById<android.view.View>(view, R.id.preview) as FrameLayout?
        ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.preview)}")
    // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
    val root = view as LinearLayout

    val b = ColorPickerBinding()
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

    val dialogBuilder = MaterialAlertDialogBuilder(context)
    dialogBuilder.setView(root)
    dialogBuilder.setPositiveButton(android.R.string.ok, ColorPickerClickListener(callback, b, 0))

    // The Clear button is added only when a start colour exists and showNeutral is true.
    if (startColor != null && showNeutral) {
        dialogBuilder.setNeutralButton(R.string.clear, ColorPickerClickListener(callback, b, 1))
    }
    val dialog = dialogBuilder.create()

    val red = Ref.IntRef()
    val green = Ref.IntRef()
    val blue = Ref.IntRef()
    // nextInt(255) yields 0 to 254, so a random start never reaches 255 in any channel; a non-null
    // startColor replaces these values below.
    red.element = Random.nextInt(255)
    green.element = Random.nextInt(255)
    blue.element = Random.nextInt(255)

    b.hexField.setText(initialHex)
    b.hexField.setToggleVisibilityOnFocusChange(true)
    b.hexField.setInvertDrawableEndVisibilityBehavior(true)
    // With showHexField false the field is GONE and takes no space, but it still holds initialHex
    // for the callback.
    b.hexField.setVisibility(if (showHexField) View.VISIBLE else View.GONE)

    if (startColor != null) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
        // startColor must be in a form it accepts, such as "#rrggbb".
        val parsedColor = Color.parseColor(startColor)
        red.element = Color.red(parsedColor)
        green.element = Color.green(parsedColor)
        blue.element = Color.blue(parsedColor)
        Color.alpha(parsedColor)
    }

    // Labels and bars are set here before any seek-bar listener is attached, so these assignments
    // do not run ChannelSeekBarListener. That is why the tint, hex digits and preview are filled
    // in by hand afterwards.
    b.redValue.text = red.element.toString()
    b.greenValue.text = green.element.toString()
    b.blueValue.text = blue.element.toString()
    b.redBar.progress = red.element
    b.greenBar.progress = green.element
    b.blueBar.progress = blue.element

    applyTint(b, hexColor(b))
    syncHexField(b)

    // A tap on the hex digits lets them be typed again (a drag on a bar takes their focus away); typed
    // digits of a whole colour move the bars.
    b.hexInput.setOnClickListener {
        // The flags must be restored before requestFocus, because a view that is not focusable
        // refuses focus.
        b.hexInput.isFocusableInTouchMode = true
        b.hexInput.isFocusable = true
        b.hexInput.requestFocus()
    }
    b.hexInput.doAfterTextChanged { text ->
        if (b.hexInput.hasFocus() && text != null && Regex("[0-9a-fA-F]{6}").matches(text)) {
            val color = Color.parseColor("#$text")
            b.redBar.progress = Color.red(color)
            b.greenBar.progress = Color.green(color)
            b.blueBar.progress = Color.blue(color)
        }
    }

    // The preview is painted directly, because no bar listener was attached when progress was
    // first set.
    b.preview.setBackgroundColor(Color.rgb(red.element, green.element, blue.element))

    // Channel numbers 0, 1 and 2 select the red, green and blue branches of
    // ChannelSeekBarListener.
    b.redBar.setOnSeekBarChangeListener(ChannelSeekBarListener(b, 0))
    b.greenBar.setOnSeekBarChangeListener(ChannelSeekBarListener(b, 1))
    b.blueBar.setOnSeekBarChangeListener(ChannelSeekBarListener(b, 2))

    // The confirm button stores the bars' values into the local red, green and blue refs and
    // dismisses; cancel only dismisses.
    confirmButton.setOnClickListener(ColorConfirmListener(dialog, red, b, green, blue))
    cancelButton.setOnClickListener { dialog.dismiss() }

    // The dialog is shown before it is returned, so the caller receives one that is already
    // visible.
    dialog.show()

    return dialog
}
