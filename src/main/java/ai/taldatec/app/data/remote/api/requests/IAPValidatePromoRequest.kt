/*
 * Wraps a single code value, serialized by Gson under the key code.
 */
package ai.taldatec.app.data.remote.api.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IAPValidatePromoRequest(
    @field:Expose
    @field:SerializedName("code")
    var code: String? = null
)
