package ai.taldatec.app.data.remote.api.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateInfoRequest(
    @field:Expose
    @field:SerializedName("first_name")
    var firstName: String? = null,
    @field:Expose
    @field:SerializedName("last_name")
    var lastName: String? = null
)
