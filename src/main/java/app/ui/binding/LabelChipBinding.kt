package app.ui.binding

import ai.taldatec.app.libs.design.kotlin.ThemedFontChip

/** The views of a label filter chip: the chip is its own root. */
class LabelChipBinding(val root: ThemedFontChip, val chip: ThemedFontChip)
