/*
 * HomeUiState for a failure, holding an optional message and API result, printed as Error(...).
 */
package state

import ai.taldatec.app.data.remote.utils.ApiResult

data class ErrorResult(
    val message: String?,
    val apiResult: ApiResult<*>?
) : HomeUiState() {
    override fun toString(): String = "Error(message=$message, apiResult=$apiResult)"
}
