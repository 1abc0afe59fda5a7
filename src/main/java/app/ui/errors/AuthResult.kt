package app.ui.errors

import ai.taldatec.app.data.remote.api.utils.ApiFieldError

/**
 * The state of a call to the app's server as a screen shows it: idle, loading, then the mapped
 * result of the call.
 */
sealed class AuthResult<out T>

data object AuthIdle : AuthResult<Nothing>()

data object AuthLoading : AuthResult<Nothing>()

data class ApiSuccessResult<out T>(val data: T?, val message: String?) : AuthResult<T>()

/** [messageResId], when set, names a string that is shown instead of [message]; [apiCode] is the server's error code. */
data class ApiErrorResult(
    val message: String?,
    val messageResId: Int? = null,
    val fieldErrors: List<ApiFieldError>? = null,
    val apiCode: String? = null,
) : AuthResult<Nothing>()
