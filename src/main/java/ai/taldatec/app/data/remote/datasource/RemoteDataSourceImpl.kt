/*
 * Implements RemoteDataSource by forwarding every call, with its arguments unchanged, to the
 * injected ApiService and returning that Response as is. It adds no logic of its own, so any
 * exception ApiService throws reaches the caller, and both the HTTP status and the ApiResponse
 * success flag must be checked upstream. Methods are ordered alphabetically rather than by the
 * interface's regions.
 */
package ai.taldatec.app.data.remote.datasource

import ai.taldatec.app.data.remote.api.ApiService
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
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * ApiService arrives through javax.inject constructor injection, so the dependency graph must
 * provide it; it is the only state this class holds.
 */
class RemoteDataSourceImpl @Inject constructor(
    private val apiService: ApiService
) : RemoteDataSource {

    override suspend fun changePassword(request: ChangePasswordRequest): Response<ApiResponse<Nothing>> {
        return apiService.changePassword(request)
    }

    /**
     * config is the one control call whose payload sits inside the ApiResponse envelope; coreData
     * and coreResource below return their types directly.
     */
    override suspend fun config(): Response<ApiResponse<Config>> {
        return apiService.config()
    }

    override suspend fun coreData(): Response<Data> {
        return apiService.coreData()
    }

    override suspend fun coreResource(): Response<Resources> {
        return apiService.coreResource()
    }

    override suspend fun deleteUser(): Response<ApiResponse<Nothing>> {
        return apiService.deleteUser()
    }

    /**
     * The ResponseBody is a live OkHttp stream that the caller must read and close, or the
     * connection stays held; nothing here buffers or closes it.
     */
    override suspend fun downloadRecipientsTemplate(): Response<ResponseBody> {
        return apiService.downloadRecipientsTemplate()
    }

    override suspend fun forgotPassword(request: ForgotPasswordRequest): Response<ApiResponse<Nothing>> {
        return apiService.forgotPassword(request)
    }

    override suspend fun iapOffers(): Response<ApiResponse<IAPOffersResponse>> {
        return apiService.iapOffers()
    }

    override suspend fun iapOptions(): Response<ApiResponse<IAPOptionsResponse>> {
        return apiService.iapOptions()
    }

    override suspend fun iapPromotions(): Response<ApiResponse<IAPPromotionsResponse>> {
        return apiService.iapPromotions()
    }

    /**
     * Purchase, subscribe and verify are three distinct ApiService endpoints even though they
     * accept one request type; keep each forwarding to its own method.
     */
    override suspend fun iapPurchase(request: IAPVerifyPurchaseRequest): Response<ApiResponse<IAPVerifyPurchaseResponse>> {
        return apiService.iapPurchase(request)
    }

    /**
     * Redeeming forwards the same request type as validation but yields a UserStatus rather than
     * the PromoCode that iapValidatePromo returns.
     */
    override suspend fun iapRedeemPromo(request: IAPValidatePromoRequest): Response<ApiResponse<UserStatus>> {
        return apiService.iapRedeemPromo(request)
    }

    override suspend fun iapSubscribe(request: IAPVerifyPurchaseRequest): Response<ApiResponse<IAPVerifyPurchaseResponse>> {
        return apiService.iapSubscribe(request)
    }

    override suspend fun iapValidatePromo(request: IAPValidatePromoRequest): Response<ApiResponse<PromoCode>> {
        return apiService.iapValidatePromo(request)
    }

    override suspend fun iapVerifyPurchase(request: IAPVerifyPurchaseRequest): Response<ApiResponse<IAPVerifyPurchaseResponse>> {
        return apiService.iapVerifyPurchase(request)
    }

    /**
     * Like register, loginSocial, signInGuest, upgradeGuest, me, updateInfo and verifyEmail, this
     * returns a SignInResponse; nothing here stores the result, so keeping it is up to the caller.
     */
    override suspend fun login(request: LoginRequest): Response<ApiResponse<SignInResponse>> {
        return apiService.login(request)
    }

    override suspend fun loginSocial(request: LoginSocialRequest): Response<ApiResponse<SignInResponse>> {
        return apiService.loginSocial(request)
    }

    /**
     * Forwards with no arguments; no locally held token or session is touched here, whatever the
     * outcome of the call.
     */
    override suspend fun logout(): Response<ApiResponse<Nothing>> {
        return apiService.logout()
    }

    override suspend fun me(): Response<ApiResponse<SignInResponse>> {
        return apiService.me()
    }

    override suspend fun register(request: RegisterRequest): Response<ApiResponse<SignInResponse>> {
        return apiService.register(request)
    }

    override suspend fun resendVerificationEmail(request: ResendEmailRequest): Response<ApiResponse<Nothing>> {
        return apiService.resendVerificationEmail(request)
    }

    override suspend fun resetPassword(request: ResetPasswordRequest): Response<ApiResponse<Nothing>> {
        return apiService.resetPassword(request)
    }

    override suspend fun signInGuest(): Response<ApiResponse<SignInResponse>> {
        return apiService.signInGuest()
    }

    /**
     * Forwards the token request unchanged; nothing here checks for a missing or repeated token,
     * so calling it twice sends two requests.
     */
    override suspend fun updateFcmToken(request: UpdateFcmTokenRequest): Response<ApiResponse<Nothing>> {
        return apiService.updateFcmToken(request)
    }

    override suspend fun updateInfo(request: UpdateInfoRequest): Response<ApiResponse<SignInResponse>> {
        return apiService.updateInfo(request)
    }

    override suspend fun upgradeGuest(request: UpgradeGuestRequest): Response<ApiResponse<SignInResponse>> {
        return apiService.upgradeGuest(request)
    }

    /**
     * Forwards the four strings by position in the order received; because every parameter is a
     * String, reordering them here would still compile and send, for example, the hash as the id.
     */
    override suspend fun verifyEmail(
        id: String,
        hash: String,
        expires: String,
        signature: String
    ): Response<ApiResponse<SignInResponse>> {
        return apiService.verifyEmail(id, hash, expires, signature)
    }

}
