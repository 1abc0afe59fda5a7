/*
 * Carries one email string that Gson serializes under the JSON key email.
 */
package ai.taldatec.app.data.remote.api.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResendEmailRequest(
    @field:Expose
    @field:SerializedName("email")
    var email: String? = null
)
