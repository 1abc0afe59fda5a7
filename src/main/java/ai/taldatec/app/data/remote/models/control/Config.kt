/*
 * Holds feature flags and a rewarded daily cap decoded from JSON; every field is nullable, so an
 * absent key leaves it null.
 */
package ai.taldatec.app.data.remote.models.control

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Config(
    @SerializedName("fb_login")
    @Expose
    var fbLogin: Boolean?,

    @SerializedName("ad_enabled")
    @Expose
    var adEnabled: Boolean?,

    @SerializedName("rewarded_daily_cap")
    @Expose
    var rewardedDailyCap: Int?
)
