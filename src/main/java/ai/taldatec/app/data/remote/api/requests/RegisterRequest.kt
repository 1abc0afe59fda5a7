/*
 * Holds first and last name, email and password for Gson, with the names mapped to first_name and
 * last_name.
 */
package ai.taldatec.app.data.remote.api.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The field: target puts each annotation on the backing field, which is where Gson reads it.
 */
data class RegisterRequest(
    @field:Expose
    @field:SerializedName("first_name")
    var firstName: String? = null,
    @field:Expose
    @field:SerializedName("last_name")
    var lastName: String? = null,
    @field:Expose
    @field:SerializedName("email")
    var email: String? = null,
    @field:Expose
    @field:SerializedName("password")
    var password: String? = null
)
