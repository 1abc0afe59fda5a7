/*
 * Collects the string codes the API can return for token and authorization failures, and groups
 * them into one lookup list.
 */
package ai.taldatec.app.data.remote.api.utils

object ApiCode {

    // Token/auth related codes
    const val UNAUTHORIZED = "unauthorized"
    const val TOKEN_MISSING = "token_missing"
    const val TOKEN_INVALID = "token_invalid"
    const val TOKEN_EXPIRED = "token_expired"

    val authErrorCodes: List<String> = listOf(
        UNAUTHORIZED,
        TOKEN_EXPIRED,
        TOKEN_INVALID,
        TOKEN_MISSING
    )
}
