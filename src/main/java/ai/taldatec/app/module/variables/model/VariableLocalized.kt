/*
 * One translation of a variable key, tagged with its language code.
 */
package ai.taldatec.app.module.variables.model

data class VariableLocalized(
        val localizedKey: String,
        val languageCode: String)
