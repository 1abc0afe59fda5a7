package template

import ai.taldatec.app.module.variables.model.Variable
import ai.taldatec.core.model.recipient.Recipient
import android.content.Context
import app.profile.variables.RecipientVariables

/** The keys of a personal variable: its own and each localised one. */
private fun keys(variable: Variable): List<String> =
    listOf(variable.key) + variable.localizations.orEmpty().map { it.localizedKey }

/** Whether [text] names a recipient variable, so it reads differently for each recipient. */
fun isPersonalized(text: String?): Boolean =
    !text.isNullOrEmpty() && RecipientVariables.all.any { variable -> keys(variable).any { text.contains(it) } }

/**
 * [text] for [recipient]: each recipient variable is replaced by the recipient's first name (the
 * name's first word), last name (the rest) or full name. Longer keys go first, so no key is cut
 * by a shorter one.
 */
fun personalize(text: String?, context: Context, recipient: Recipient): String? {
    if (text.isNullOrEmpty()) return text
    val fullName = recipient.name.orEmpty().trim()
    val firstName = fullName.substringBefore(' ')
    val lastName = fullName.substringAfter(' ', "")
    val values = mapOf(
        RecipientVariables.firstName to firstName,
        RecipientVariables.lastName to lastName,
        RecipientVariables.fullName to fullName
    )
    var result: String = text
    values.flatMap { (variable, value) -> keys(variable).map { it to value } }
        .sortedByDescending { it.first.length }
        .forEach { (key, value) -> result = result.replace(key, value) }
    return result
}
