package ai.taldatec.app.data.remote.models.account

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One way the user signs in: type is "email" or a provider such as "google", and identifier is
 * the address or the provider's account id.
 */
@Parcelize
data class Credential(
    @Expose @SerializedName("type") var type: String? = null,
    @Expose @SerializedName("identifier") var identifier: String? = null
) : Parcelable
