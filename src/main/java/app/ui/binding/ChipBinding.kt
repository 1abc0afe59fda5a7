package app.ui.binding

import ai.taldatec.app.libs.design.kotlin.ThemedFontChip

/** The views of a chip item: the chip is its own root. */
class ChipBinding(val root: ThemedFontChip, val chip: ThemedFontChip)
