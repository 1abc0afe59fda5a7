/*
 * Declares the suspend calls the app makes to its backend, grouped into auth, in-app purchase,
 * client file and control sections. Each returns a Retrofit Response, which carries the HTTP
 * status, so callers check isSuccessful and the body instead of relying only on exceptions. All
 * but three calls wrap their payload in ApiResponse. The exceptions are coreData and coreResource,
 * which return their types bare, and the template download, which returns a raw ResponseBody.
 */
package ai.taldatec.app.data.remote.datasource

import ai.taldatec.app.data.remote.api.requests.ChangePasswordRequest
import ai.taldatec.app.data.remote.api.requests.ForgotPasswordRequest
import ai.taldatec.app.data.remote.api.requests.IAPValidatePromoRequest
import ai.taldatec.app.data.remote.api.requests.IAPVerifyPurchaseRequest
import ai.taldatec.app.data.remote.api.requests.LoginRequest
import ai.taldatec.app.data.remote.api.requests.LoginSocialRequest
import ai.taldatec.app.data.remote.api.requests.RegisterRequest
import ai.taldatec.app.data.remote.api.requests.ResendEmailRequest
import ai.taldatec.app.data.remote.api.requests.ResetPasswordRequest
import ai.taldatec.app.data.remote.api.requests.UpdateFcmTokenRequest
import ai.taldatec.app.data.remote.api.requests.UpdateInfoRequest
import ai.taldatec.app.data.remote.api.requests.UpgradeGuestRequest
import ai.taldatec.app.data.remote.api.responses.IAPOffersResponse
import ai.taldatec.app.data.remote.api.responses.IAPOptionsResponse
import ai.taldatec.app.data.remote.api.responses.IAPPromotionsResponse
import ai.taldatec.app.data.remote.api.responses.IAPVerifyPurchaseResponse
import ai.taldatec.app.data.remote.api.responses.SignInResponse
import ai.taldatec.app.data.remote.api.utils.ApiResponse
import ai.taldatec.app.data.remote.models.control.Config
import ai.taldatec.app.data.remote.models.iap.PromoCode
import ai.taldatec.app.data.remote.models.iap.UserStatus
import ai.taldatec.core.seed.data.Data
import ai.taldatec.core.seed.resources.Resources
import okhttp3.ResponseBody
import retrofit2.Response

interface RemoteDataSource  {

    // region auth

    suspend fun register(request: RegisterRequest): Response<ApiResponse<SignInResponse>>

    /**
     * Returns the same SignInResponse payload as register, loginSocial, signInGuest, upgradeGuest,
     * me, updateInfo and verifyEmail.
     */
    suspend fun login(request: LoginRequest): Response<ApiResponse<SignInResponse>>

    suspend fun loginSocial(request: LoginSocialRequest): Response<ApiResponse<SignInResponse>>

    suspend fun signInGuest(): Response<ApiResponse<SignInResponse>>

    suspend fun upgradeGuest(request: UpgradeGuestRequest): Response<ApiResponse<SignInResponse>>

    /**
     * ApiResponse<Nothing> can only carry a null data field, since Nothing has no instances;
     * callers read only success, message, code and errors.
     */
    suspend fun logout(): Response<ApiResponse<Nothing>>

    suspend fun me(): Response<ApiResponse<SignInResponse>>

    suspend fun updateInfo(request: UpdateInfoRequest): Response<ApiResponse<SignInResponse>>

    suspend fun updateFcmToken(request: UpdateFcmTokenRequest): Response<ApiResponse<Nothing>>

    suspend fun changePassword(request: ChangePasswordRequest): Response<ApiResponse<Nothing>>

    suspend fun forgotPassword(request: ForgotPasswordRequest): Response<ApiResponse<Nothing>>

    suspend fun resetPassword(request: ResetPasswordRequest): Response<ApiResponse<Nothing>>

    suspend fun resendVerificationEmail(request: ResendEmailRequest): Response<ApiResponse<Nothing>>

    /**
     * All four parameters are Strings, so the compiler cannot catch them being passed in the wrong
     * order; they are forwarded by position as id, hash, expires, signature.
     */
    suspend fun verifyEmail(
        id: String,
        hash: String,
        expires: String,
        signature: String
    ): Response<ApiResponse<SignInResponse>>

    suspend fun deleteUser(): Response<ApiResponse<Nothing>>

    // endregion auth

    // region iap

    suspend fun iapOffers(): Response<ApiResponse<IAPOffersResponse>>

    suspend fun iapOptions(): Response<ApiResponse<IAPOptionsResponse>>

    /**
     * Validation and redemption, on the next line, take the same IAPValidatePromoRequest but
     * return different payloads: PromoCode here and UserStatus after redeeming.
     */
    suspend fun iapValidatePromo(request: IAPValidatePromoRequest): Response<ApiResponse<PromoCode>>

    suspend fun iapRedeemPromo(request: IAPValidatePromoRequest): Response<ApiResponse<UserStatus>>

    suspend fun iapPromotions(): Response<ApiResponse<IAPPromotionsResponse>>

    /**
     * iapPurchase, iapSubscribe and iapVerifyPurchase share one request type and one response
     * type, so calling the wrong one still compiles.
     */
    suspend fun iapPurchase(request: IAPVerifyPurchaseRequest): Response<ApiResponse<IAPVerifyPurchaseResponse>>

    suspend fun iapSubscribe(request: IAPVerifyPurchaseRequest): Response<ApiResponse<IAPVerifyPurchaseResponse>>

    suspend fun iapVerifyPurchase(request: IAPVerifyPurchaseRequest): Response<ApiResponse<IAPVerifyPurchaseResponse>>

    // endregion iap

    // region client

    suspend fun downloadRecipientsTemplate(): Response<ResponseBody>

    // endregion client

    // region control

    suspend fun config(): Response<ApiResponse<Config>>

    /**
     * Unlike config, this call and coreResource return their types without the ApiResponse
     * envelope, so there is no success flag or code to inspect, only the HTTP status.
     */
    suspend fun coreData(): Response<Data>

    suspend fun coreResource(): Response<Resources>

    // endregion control

}
