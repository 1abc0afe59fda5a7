package app.ui.errors

import ai.taldatec.app.R
import ai.taldatec.app.data.remote.utils.ApiResult
import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ApiResultHandler {

    fun <T> toUiResult(result: ApiResult<T>): AuthResult<T> = when (result) {
        is ApiResult.Success -> ApiSuccessResult(result.data, result.message)
        is ApiResult.ApiError -> ApiErrorResult(result.message, null, result.fieldErrors, result.apiCode)
        is ApiResult.NetworkError -> ApiErrorResult(result.exception.message, R.string.generic_error)
        is ApiResult.UnknownError -> ApiErrorResult(result.exception.message, R.string.generic_error)
    }

    /** Hands AuthLoading to suspendFun, runs ioAction on the IO dispatcher, then hands over its result. */
    suspend fun <T> callAndMapResult(
        suspendFun: suspend (AuthResult<T>) -> Unit,
        ioAction: suspend () -> ApiResult<T>,
    ) {
        suspendFun(AuthLoading)
        suspendFun(toUiResult(withContext(Dispatchers.IO) { ioAction() }))
    }

    /** The error's message with OK, and Retry when retry is given. */
    fun showErrorDialog(result: ApiErrorResult, context: Context, retry: (() -> Any?)?) {
        val message = result.messageResId?.let { context.getString(it) } ?: result.message
        MaterialAlertDialogBuilder(context)
            .setMessage(message ?: context.getString(R.string.generic_error))
            .setPositiveButton(R.string.ok, null)
            .apply { if (retry != null) setNegativeButton(R.string.dialog_button_retry) { _, _ -> retry() } }
            .show()
    }
}
