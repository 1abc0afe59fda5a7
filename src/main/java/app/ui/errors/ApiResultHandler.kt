package app.ui.errors

import ai.taldatec.app.data.remote.utils.ApiResult

object ApiResultHandler {

    fun <T> toUiResult(result: ApiResult<T>): AuthResult<T> = when (result) {
        is ApiResult.Success -> ApiSuccessResult(result.data, result.message)
        is ApiResult.ApiError -> ApiErrorResult(result.message)
        is ApiResult.NetworkError -> ApiErrorResult(result.exception.message)
        is ApiResult.UnknownError -> ApiErrorResult(result.exception.message)
    }

    /** Emits [AuthLoading], runs [execute], then emits its result mapped by [toUiResult]. */
    suspend fun <T> callAndMapResult(
        executeSuccessState: suspend (AuthResult<T>) -> Unit,
        execute: suspend () -> ApiResult<T>
    ) {
        executeSuccessState(AuthLoading)
        executeSuccessState(toUiResult(execute()))
    }
}
