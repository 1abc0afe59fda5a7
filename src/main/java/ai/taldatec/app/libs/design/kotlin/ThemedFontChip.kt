/*
 * Chip that swaps its typeface for a bundled variable font at construction, and keeps its default
 * typeface when no font is loaded.
 */
package ai.taldatec.app.libs.design.kotlin

import ai.taldatec.app.R

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.chip.Chip

/**
 * A Chip that applies a fixed font resource.
 */
class ThemedFontChip(context: Context, attrs: AttributeSet?) : Chip(context, attrs, 0) {

    init {
        // A restricted context skips the font lookup, and a null result leaves the themed typeface
        // in place.
        val font: Typeface? = if (this.context.isRestricted) {
            null
        } else {
            ResourcesCompat.getFont(this.context, R.font.inter_variable_full)
        }
        if (font != null) {
            typeface = font
        }
    }
}
