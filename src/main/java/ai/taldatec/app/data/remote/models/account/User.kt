package ai.taldatec.app.data.remote.models.account

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The signed-in account as the server describes it. A guest has no e-mail, only a guest name.
 */
@Parcelize
data class User(
    @Expose @SerializedName("id") var id: Long? = null,
    @Expose @SerializedName("first_name") var firstName: String? = null,
    @Expose @SerializedName("last_name") var lastName: String? = null,
    @Expose @SerializedName("name") var name: String? = null,
    @Expose @SerializedName("email") var email: String? = null,
    @Expose @SerializedName("guest_name") var guestName: String? = null,
    @Expose @SerializedName("is_guest") var isGuest: Boolean? = null,
    @Expose @SerializedName("verification_required") var verificationRequired: Boolean? = null,
    @Expose @SerializedName("credentials") var credentials: List<Credential>? = null
) : Parcelable
