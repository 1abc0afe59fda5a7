/*
 * Declares the backend's HTTP endpoints for Retrofit to turn into suspending calls: account
 * sign-in and management, email verification, password recovery, push-token upload, app config,
 * core data and resources, in-app purchase and promotion flows, and a file download. Each call
 * returns a Retrofit Response, so HTTP error statuses come back as values to inspect, while
 * transport failures are thrown from the suspend call. Most bodies are wrapped in ApiResponse; the
 * core-data calls and the download are not. Paths without a leading slash are resolved against the
 * injected base URL.
 */
package ai.taldatec.app.data.remote.api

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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Implemented at runtime by the proxy that ApiModule builds with Retrofit.create; every method is
 * a suspend function, so it must be called from a coroutine.
 */
interface ApiService {

    @POST("api/register")
    suspend fun register(@Body request: RegisterRequest): Response<ApiResponse<SignInResponse>>

    @POST("api/login")
    suspend fun login(
        @Body request: LoginRequest,
    ): Response<ApiResponse<SignInResponse>>

    /**
     * Takes no body and answers with the same response type as register and login.
     */
    @POST("api/guest-login")
    suspend fun signInGuest(): Response<ApiResponse<SignInResponse>>

    @POST("api/guest-upgrade")
    suspend fun upgradeGuest(@Body request: UpgradeGuestRequest): Response<ApiResponse<SignInResponse>>

    @POST("api/social-login")
    suspend fun loginSocial(@Body request: LoginSocialRequest): Response<ApiResponse<SignInResponse>>

    /**
     * Like logout, deleteUser and upgradeGuest, this names no account in its path, query or body;
     * the only per-user value the shown client sends with it is the bearer token that the header
     * interceptor adds when UserManager holds one.
     */
    @GET("api/me")
    suspend fun me(): Response<ApiResponse<SignInResponse>>

    /**
     * Nothing as the type argument marks calls whose success carries no payload to read, so
     * callers check only the status and the wrapper.
     */
    @POST("api/logout")
    suspend fun logout(): Response<ApiResponse<Nothing>>

    @POST("api/delete-user")
    suspend fun deleteUser(): Response<ApiResponse<Nothing>>

    @POST("api/update-info")
    suspend fun updateInfo(@Body request: UpdateInfoRequest): Response<ApiResponse<SignInResponse>>

    @POST("api/change-password")
    suspend fun changePassword(@Body request: ChangePasswordRequest): Response<ApiResponse<Nothing>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment the base URL has; id and hash fill the path, and expires and signature are sent as
     * query parameters.
     */
    @GET("/email/verify/{id}/{hash}")
    suspend fun verifyEmail(
        @Path("id") id: String,
        @Path("hash") hash: String,
        @Query("expires") expires: String,
        @Query("signature") signature: String,
    ): Response<ApiResponse<SignInResponse>>

    @POST("api/resend-verification-email")
    suspend fun resendVerificationEmail(@Body request: ResendEmailRequest): Response<ApiResponse<Nothing>>

    @POST("api/forgot-password")
    suspend fun forgotPassword(@Body request: ForgotPasswordRequest): Response<ApiResponse<Nothing>>

    @POST("api/reset-password")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): Response<ApiResponse<Nothing>>

    /**
     * The push token is also sent on every request as the X-Fcm-Token header once PersistentStore
     * holds it; this call sends it in a request body instead.
     */
    @POST("api/update-fcm-token")
    suspend fun updateFcmToken(@Body request: UpdateFcmTokenRequest): Response<ApiResponse<Nothing>>

    @GET("api/config")
    suspend fun config(): Response<ApiResponse<Config>>

    /**
     * Unlike the other JSON calls, this and coreResource are not wrapped in ApiResponse, so the
     * body is parsed straight into Data or Resources.
     */
    @GET("api/core-data/data")
    suspend fun coreData(): Response<Data>

    @GET("api/core-data/resource")
    suspend fun coreResource(): Response<Resources>

    @GET("api/iap/options")
    suspend fun iapOptions(): Response<ApiResponse<IAPOptionsResponse>>

    /**
     * Validate and redeem send the same request type, but validate returns the PromoCode while
     * redeem returns the resulting UserStatus.
     */
    @POST("api/iap/validate-promo")
    suspend fun iapValidatePromo(@Body request: IAPValidatePromoRequest): Response<ApiResponse<PromoCode>>

    @POST("api/iap/redeem-promo")
    suspend fun iapRedeemPromo(@Body request: IAPValidatePromoRequest): Response<ApiResponse<UserStatus>>

    /**
     * Purchase, verify-purchase and subscribe share request and response types and differ only in
     * path.
     */
    @POST("api/iap/purchase")
    suspend fun iapPurchase(@Body request: IAPVerifyPurchaseRequest): Response<ApiResponse<IAPVerifyPurchaseResponse>>

    @POST("api/iap/verify-purchase")
    suspend fun iapVerifyPurchase(@Body request: IAPVerifyPurchaseRequest): Response<ApiResponse<IAPVerifyPurchaseResponse>>

    @POST("api/iap/subscribe")
    suspend fun iapSubscribe(@Body request: IAPVerifyPurchaseRequest): Response<ApiResponse<IAPVerifyPurchaseResponse>>

    @GET("api/iap/offers")
    suspend fun iapOffers(): Response<ApiResponse<IAPOffersResponse>>

    @GET("api/iap/promotions")
    suspend fun iapPromotions(): Response<ApiResponse<IAPPromotionsResponse>>

    @Streaming
    @GET(ApiLinks.DOWNLOAD_RECIPIENTS_TEMPLATE)
    suspend fun downloadRecipientsTemplate(): Response<ResponseBody>
}
