/*
 * Maps a sign-in reply: the user, whether the account was newly created, a token and the user
 * status. Each is a nullable Gson field that stays null when its key is absent.
 */
package ai.taldatec.app.data.remote.api.responses

import ai.taldatec.app.data.remote.models.account.User
import ai.taldatec.app.data.remote.models.iap.UserStatus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SignInResponse
    (

    @SerializedName("user")
    @Expose
    var user: User? = null,
    @SerializedName("new_user")
    @Expose
    var newUser: Boolean? = null,
    @SerializedName("token")
    @Expose
    var token: String? = null,
    @SerializedName("user_status")
    @Expose
    var userStatus: UserStatus? = null
)
