package ai.taldatec.app.data.remote.api.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Turns the signed-in guest into a full account, either with e-mail and password or with a
 * provider token. Fields left null are not sent.
 */
data class UpgradeGuestRequest(
    @field:Expose
    @field:SerializedName("mode")
    var mode: String? = null,
    @field:Expose
    @field:SerializedName("provider")
    var provider: String? = null,
    @field:Expose
    @field:SerializedName("email")
    var email: String? = null,
    @field:Expose
    @field:SerializedName("password")
    var password: String? = null,
    @field:Expose
    @field:SerializedName("token")
    var token: String? = null,
    @field:Expose
    @field:SerializedName("first_name")
    var firstName: String? = null,
    @field:Expose
    @field:SerializedName("last_name")
    var lastName: String? = null
)
