/*
 * Pairs an email and password, each mapped to a JSON key of the same name.
 */
package ai.taldatec.app.data.remote.api.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @field:Expose
    @field:SerializedName("email")
    var email: String? = null,
    @field:Expose
    @field:SerializedName("password")
    var password: String? = null
)
