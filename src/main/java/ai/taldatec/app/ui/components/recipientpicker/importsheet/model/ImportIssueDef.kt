package ai.taldatec.app.ui.components.recipientpicker.importsheet.model

import androidx.annotation.StringRes

/**
 * Message definition used by UI to localize stable [ImportIssueCode] identities.
 *
 * [fallback] is an English string used when the localized message cannot be resolved.
 */
data class ImportIssueDef(
    val messageKey: String,
    @StringRes val messageResId: Int,
    val fallback: String,
)
