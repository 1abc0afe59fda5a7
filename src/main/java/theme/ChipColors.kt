package theme

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import app.language.Language
import java.util.Locale

object ChipColors {
    /** The colour of text on a chip of colour [hex]: black on light colours, white on dark ones. */
    fun textColorFor(hex: String): Int =
        if (ColorUtils.calculateLuminance(Color.parseColor(hex)) > 0.5) Color.BLACK else Color.WHITE

    fun textColors(hex: String): ColorStateList = ColorStateList.valueOf(textColorFor(hex))

    fun colorStateListOf(hex: String): ColorStateList = ColorStateList.valueOf(Color.parseColor(hex))

    /**
     * Puts the chosen language on the screen's resources and makes it the default locale. Null
     * (nothing chosen yet) keeps the system language. A change takes effect on the screens
     * created after it, which is why the app restarts when the language changes.
     */
    @Suppress("DEPRECATION")
    fun applyLocale(context: Context, language: Language?) {
        if (language == null) return
        val locale = Locale.forLanguageTag(language.androidCode)
        Locale.setDefault(locale)
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
