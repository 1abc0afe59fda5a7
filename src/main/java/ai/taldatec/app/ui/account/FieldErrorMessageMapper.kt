/*
 * Turns an API field error into its message, or into an empty string when the message is null.
 * Both kinds give the same text.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.data.remote.api.utils.ApiFieldError

internal class FieldErrorMessageMapper(private val kind: Int) : (ApiFieldError) -> String {
    override fun invoke(fieldError: ApiFieldError): String = when (kind) {
        0 -> fieldError.message.orEmpty()
        else -> fieldError.message.orEmpty()
    }

    companion object {
        val primary: FieldErrorMessageMapper = FieldErrorMessageMapper(0)
        val secondary: FieldErrorMessageMapper = FieldErrorMessageMapper(1)
    }
}
