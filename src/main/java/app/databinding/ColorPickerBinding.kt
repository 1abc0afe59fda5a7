package app.databinding

import ai.taldatec.app.libs.design.IconifiedEditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatSeekBar
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

/** The views of the colour picker dialog that its listeners work on. */
class ColorPickerBinding {
    lateinit var hexInput: IconifiedEditText
    lateinit var hexField: IconifiedEditText
    lateinit var inputLayout: TextInputLayout
    lateinit var blueBar: AppCompatSeekBar
    lateinit var greenBar: AppCompatSeekBar
    lateinit var redBar: AppCompatSeekBar
    lateinit var blueValue: MaterialTextView
    lateinit var greenValue: MaterialTextView
    lateinit var redValue: MaterialTextView
    lateinit var preview: FrameLayout
}
