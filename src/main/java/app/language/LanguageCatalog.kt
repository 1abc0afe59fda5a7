/*
 * Builds the Language list from supportedCodes, naming each language in itself and taking its flag
 * from CountryLookup for a chosen region.
 */
package app.language

import app.country.CountryLookup
import java.util.Locale

object LanguageCatalog {

    val supportedCodes = listOf(
        "en", "ar", "fr", "es", "pt", "ru", "ja", "de", "it", "zh", "hi", "el"
    )

    val defaultRegions = mapOf(
        "en" to "US",
        "ar" to "SA",
        "fr" to "FR",
        "es" to "ES",
        "pt" to "PT",
        "ru" to "RU",
        "ja" to "JP",
        "de" to "DE",
        "it" to "IT",
        "zh" to "CN",
        "hi" to "IN",
        "el" to "GR"
    )

    val regionsByCode = mapOf(
        "en" to listOf("US", "GB", "AU"),
        "ar" to listOf("SA", "EG", "AE"),
        "es" to listOf("ES", "MX", "AR")
    )

    fun getLanguages(): ArrayList<Language> = supportedCodes.mapTo(ArrayList(supportedCodes.size)) { code ->
        val locale = Locale.forLanguageTag(code)
        // The name comes in the language's own locale, and its first letter is then titlecased
        // under that locale.
        val fullName = locale.getDisplayLanguage(locale)
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
        // The first regionsByCode entry wins, then defaultRegions, then US. For example, es gives
        // ES.
        val region = regionsByCode[code]?.firstOrNull() ?: defaultRegions[code] ?: "US"
        // The !! throws if the lookup returns null for the region.
        Language(code, fullName, CountryLookup.get(region)!!)
    }
}
