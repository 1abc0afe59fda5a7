/*
 * Maps the IAP options reply: subscription plans, in-app products, the user's status and general
 * info arrive as one Gson-parsed object. Each field stays null if its key is absent.
 */
package ai.taldatec.app.data.remote.api.responses

import ai.taldatec.app.data.remote.models.iap.InAppProduct
import ai.taldatec.app.data.remote.models.iap.Info
import ai.taldatec.app.data.remote.models.iap.SubscriptionPlan
import ai.taldatec.app.data.remote.models.iap.UserStatus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IAPOptionsResponse(
    @SerializedName("subscription_plans")
    @Expose
    var subscriptionPlans: List<SubscriptionPlan>? = null,
    @SerializedName("in_app_products")
    @Expose
    var inAppProducts: List<InAppProduct>? = null,
    @SerializedName("user_status")
    @Expose
    var userStatus: UserStatus? = null,
    @SerializedName("iap")
    @Expose
    var info: Info? = null
)
