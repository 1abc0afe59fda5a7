/*
 * Holds a current and a new password that Gson writes under the snake_case keys current_password
 * and new_password.
 */
package ai.taldatec.app.data.remote.api.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @field:Expose
    @field:SerializedName("current_password")
    var currentPassword: String? = null,
    @field:Expose
    @field:SerializedName("new_password")
    var newPassword: String? = null
)
