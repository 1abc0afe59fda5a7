/*
 * Wraps a JSON reply from the API in a common envelope, read by Gson: a success flag, an optional
 * message, a typed payload, a string code and a list of per-field errors.
 */
package ai.taldatec.app.data.remote.api.utils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
    @Expose @SerializedName(value = "success") var success: Boolean,
    @Expose @SerializedName(value = "message") var message: String? = null,
    @Expose @SerializedName(value = "data") var data: T? = null,
    @Expose @SerializedName(value = "code") var code: String? = null,
    @Expose @SerializedName(value = "errors") val errors: List<ApiFieldError>? = null
)
