package ai.taldatec.app.module.variables.model

class Variable(
    // Variable id
    val key: String,
    val personal: Boolean,
    var userDefined: Boolean,
    // Languages into which the variable key
    // has been translated
    var localizations: List<VariableLocalized>? = null
) {
    /**
     * Get localized key from list of VariableLocalized
     */
    fun getLocalizedValue(lang: String?): String? {
        // Returns null for a null lang, absent localizations or no exact match; first match wins.
        return if (lang != null)
            localizations?.find { it.languageCode == lang }?.localizedKey else null
    }
}
