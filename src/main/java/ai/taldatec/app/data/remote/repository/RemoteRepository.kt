/*
 * Declares the suspending remote operations of the data layer: loading config, seed data and
 * resources, changing the profile and password, guest, password and social sign-in, in-app
 * purchase calls and a template download. Most calls return an ApiResult, star-projected where no
 * typed body is exposed, while the on...Completed hooks and resetAccountData return Unit and take
 * a SignInResponse or flags instead. Default arguments declared here apply to every
 * implementation, since Kotlin overrides cannot redeclare them.
 */
package ai.taldatec.app.data.remote.repository

import ai.taldatec.app.data.remote.api.responses.IAPOffersResponse
import ai.taldatec.app.data.remote.api.responses.IAPOptionsResponse
import ai.taldatec.app.data.remote.api.responses.IAPPromotionsResponse
import ai.taldatec.app.data.remote.api.responses.IAPVerifyPurchaseResponse
import ai.taldatec.app.data.remote.api.responses.SignInResponse
import ai.taldatec.app.data.remote.api.utils.ApiDownload
import ai.taldatec.app.data.remote.models.control.Config
import ai.taldatec.app.data.remote.models.iap.PromoCode
import ai.taldatec.app.data.remote.models.iap.UserStatus
import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.core.seed.data.Data
import ai.taldatec.core.seed.resources.Resources

import android.content.Context

interface RemoteRepository {
    suspend fun loadConfig(): ApiResult<Config>
    suspend fun loadFlatData(): ApiResult<Data>
    suspend fun loadResources(): ApiResult<Resources>

    // user
    suspend fun me(): ApiResult<SignInResponse>
    /**
     * The star-projected ApiResult exposes no typed body to callers.
     */
    suspend fun changePassword(
        currentPassword: String,
        newPassword: String
    ): ApiResult<*>

    suspend fun updateInfo(
        firstName: String,
        lastName: String
    ): ApiResult<SignInResponse>

    /**
     * No token is passed in, so an implementation has to obtain the FCM token on its own.
     */
    suspend fun updateFcmToken(): ApiResult<*>
    suspend fun deleteUser(): ApiResult<*>

    // guest
    suspend fun signInGuest(): ApiResult<SignInResponse>
    /**
     * Only provider and mode are required; every credential and name argument defaults to null.
     */
    suspend fun upgradeGuest(
        provider: String,
        mode: String,
        email: String? = null,
        password: String? = null,
        token: String? = null,
        firstName: String? = null,
        lastName: String? = null
    ): ApiResult<SignInResponse>

    // auth
    suspend fun login(email: String, password: String): ApiResult<SignInResponse>
    suspend fun register(
        email: String,
        password: String,
        firstName: String,
        lastName: String
    ): ApiResult<SignInResponse>

    suspend fun loginSocial(provider: String, token: String): ApiResult<SignInResponse>
    /**
     * The four values are passed through as plain strings, and the interface parses none of them.
     */
    suspend fun verifyEmail(
        id: String,
        hash: String,
        expires: String,
        signature: String
    ): ApiResult<SignInResponse>
    suspend fun resendVerificationEmail(email: String): ApiResult<*>
    suspend fun forgotPassword(email: String): ApiResult<*>
    suspend fun resetPassword(
        token: String,
        email: String,
        password: String,
        passwordConfirmation: String
    ): ApiResult<*>

    suspend fun logout(): ApiResult<*>

    // Usage: internal data usage
    suspend fun onSignInCompleted(data: SignInResponse?, resetAccountData: Boolean = true,
                          isNewUser: Boolean? = null)
    /**
     * Unlike onSignInCompleted, which defaults resetAccountData to true, verification and sign-out
     * keep account data unless a caller passes true.
     */
    suspend fun onVerificationCompleted(data: SignInResponse?, resetAccountData: Boolean = false)
    suspend fun onSignOutCompleted(resetAccountData: Boolean = false)

    suspend fun resetAccountData()

    // Usage: in-app purchases
    suspend fun iapOffers(): ApiResult<IAPOffersResponse>
    suspend fun iapOptions(): ApiResult<IAPOptionsResponse>
    suspend fun iapPromotions(): ApiResult<IAPPromotionsResponse>
    /**
     * Validation returns the PromoCode itself, whereas redeeming with iapRedeemPromo returns a
     * UserStatus.
     */
    suspend fun iapValidatePromo(code: String): ApiResult<PromoCode>
    suspend fun iapRedeemPromo(code: String): ApiResult<UserStatus>
    /**
     * promoCode, offerId and checkConflict may be null, unlike sku and purchaseToken.
     */
    suspend fun iapVerifyPurchase(
        sku: String,
        purchaseToken: String,
        promoCode: String?,
        offerId: Int?,
        checkConflict: Boolean?
    ): ApiResult<IAPVerifyPurchaseResponse>

    // Usage: Misc related
    suspend fun downloadRecipientsTemplate(context: Context): ApiResult<ApiDownload>
}
