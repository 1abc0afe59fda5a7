package ai.taldatec.app.data.remote.api.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateFcmTokenRequest(
    @field:Expose
    @field:SerializedName("fcm_token")
    var fcmToken: String? = null
)
