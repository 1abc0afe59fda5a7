package app.ui.errors

import ai.taldatec.app.data.remote.api.utils.ApiFieldError

/** The state of a request as a screen shows it: idle, loading, or its result. */
sealed class AuthResult

object AuthIdle : AuthResult()

object AuthLoading : AuthResult()

data class ApiSuccessResult(val data: Any?, val message: String?) : AuthResult()

/** messageResId, when set, is shown instead of message; apiCode is the server's error code. */
data class ApiErrorResult(
    val message: String?,
    val messageResId: Int?,
    val fieldErrors: List<ApiFieldError>?,
    val apiCode: String? = null,
) : AuthResult()
