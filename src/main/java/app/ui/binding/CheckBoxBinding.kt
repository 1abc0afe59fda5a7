package app.ui.binding

import com.google.android.material.checkbox.MaterialCheckBox

/** The views of a check box row: the check box is its own root. */
class CheckBoxBinding(val root: MaterialCheckBox, val checkBox: MaterialCheckBox)
