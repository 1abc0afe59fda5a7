package theme

import android.content.Context
import android.content.res.Configuration
import app.language.Language
import java.util.Locale

object ChipColors {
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
