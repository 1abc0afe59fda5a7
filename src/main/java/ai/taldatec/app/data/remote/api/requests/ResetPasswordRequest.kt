package ai.taldatec.app.data.remote.api.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The token comes from the reset link in the e-mail. The generated toString prints the passwords.
 */
data class ResetPasswordRequest(
    @field:Expose
    @field:SerializedName("token")
    var token: String? = null,
    @field:Expose
    @field:SerializedName("email")
    var email: String? = null,
    @field:Expose
    @field:SerializedName("password")
    var password: String? = null,
    @field:Expose
    @field:SerializedName("password_confirmation")
    var passwordConfirmation: String? = null
)
