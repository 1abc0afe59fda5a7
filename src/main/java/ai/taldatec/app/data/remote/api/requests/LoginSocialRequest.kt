/*
 * Pairs a provider string and a token string, which Gson writes under the keys provider and token.
 */
package ai.taldatec.app.data.remote.api.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginSocialRequest(
    @field:Expose
    @field:SerializedName("provider")
    var provider: String? = null,
    @field:Expose
    @field:SerializedName("token")
    var token: String? = null
)
