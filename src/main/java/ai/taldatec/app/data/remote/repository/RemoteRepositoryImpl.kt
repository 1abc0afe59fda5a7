/*
 * Implements the remote repository: each request goes through safeApiCall, apiCall or
 * safeDownloadCall, and only an ApiResult.Success result is copied into local state. Tokens, the
 * current user and sign-in credentials go to UserManager, user status goes to SubscriptionManager,
 * config flags go to ConfigStore, and versioned reference data and resources go to
 * LocalDataSource. Sign-in style calls end in onSignInCompleted or onVerificationCompleted, which
 * first call resetAccountData when asked to. resetAccountData sets
 * persistentStore.pendingLabelsReload, and the next sign-in or verification clears it and calls
 * backupLabels. Every result is returned to the caller, except that loadFlatData and loadResources
 * turn a failure into an empty success once a local version exists.
 */
package ai.taldatec.app.data.remote.repository

import ai.taldatec.app.data.cache.manager.SubscriptionManager
import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.cache.store.ConfigStore
import ai.taldatec.app.data.cache.store.PersistentStore
import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.data.cache.store.VariableStore
import ai.taldatec.app.data.local.datasource.LocalDataSource
import ai.taldatec.app.data.mutators.CoreObjectMutatorExt.getAsLocalEntity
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
import ai.taldatec.app.data.remote.api.utils.ApiDownload
import ai.taldatec.app.data.remote.datasource.RemoteDataSource
import ai.taldatec.app.data.remote.models.control.Config
import ai.taldatec.app.data.remote.models.iap.PromoCode
import ai.taldatec.app.data.remote.models.iap.UserStatus
import ai.taldatec.app.data.remote.utils.ApiCall.apiCall
import ai.taldatec.app.data.remote.utils.ApiCall.safeApiCall
import ai.taldatec.app.data.remote.utils.ApiCall.safeDownloadCall
import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.core.seed.data.Data
import ai.taldatec.core.seed.resources.Resources
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.util.Log
import androidx.core.content.edit
import app.backup.DriveBackupManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The injected context is used by the safeApiCall(context) variants and by the SharedPreferences
 * edit in resetAccountData; downloadRecipientsTemplate takes its own context parameter instead.
 */
class RemoteRepositoryImpl @Inject constructor(
    @ApplicationContext val context: Context,
    internal val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val userManager: UserManager,
    private val configStore: ConfigStore,
    private val settingStore: SettingStore,
    private val variableStore: VariableStore,
    private val persistentStore: PersistentStore,
    private val subscriptionManager: SubscriptionManager,
    private val backupRestoreCoordinator: DriveBackupManager
) : RemoteRepository {

    /**
     * A getter, so the string is built on each access; it is only used as the Log.d tag.
     */
    private val logTag get() = "RemoteRepository"

    /**
     * No local state changes on either outcome; the result is passed straight through.
     */
    override suspend fun changePassword(currentPassword: String, newPassword: String): ApiResult<Unit> =
        safeApiCall(context) { remoteDataSource.changePassword(ChangePasswordRequest(currentPassword, newPassword)) }

    /**
     * Local sign-out happens only after the server confirms the deletion, so a failed call leaves
     * the token and account data in place.
     */
    override suspend fun deleteUser(): ApiResult<Unit> {
        val result = safeApiCall(context) { remoteDataSource.deleteUser() }
        if (result is ApiResult.Success) {
            // Passing true makes onSignOutCompleted clear authentication and then wipe all
            // per-account data through resetAccountData.
            onSignOutCompleted(true)
        }
        return result
    }

    /**
     * This parameter shadows the class property, so the download uses the caller's context rather
     * than the injected one.
     */
    override suspend fun downloadRecipientsTemplate(context: Context): ApiResult<ApiDownload> {
        val fileName = "taldatec-recipients-template.xlsx"
        // The file name and spreadsheet MIME type are handed to safeDownloadCall together with the
        // response, rather than being read from the server.
        val mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        return safeDownloadCall(context, fileName, mimeType) { remoteDataSource.downloadRecipientsTemplate() }
    }

    override suspend fun forgotPassword(email: String): ApiResult<Unit> =
        safeApiCall { remoteDataSource.forgotPassword(ForgotPasswordRequest(email)) }

    override suspend fun iapOffers(): ApiResult<IAPOffersResponse> =
        safeApiCall(context) { remoteDataSource.iapOffers() }

    /**
     * On success the returned options also carry the user's status, which is pushed into
     * SubscriptionManager; a null body or status is passed on as null.
     */
    override suspend fun iapOptions(): ApiResult<IAPOptionsResponse> {
        val result = safeApiCall(context) { remoteDataSource.iapOptions() }
        if (result is ApiResult.Success) {
            subscriptionManager.setUserStatus(result.data?.userStatus)
        }
        return result
    }

    override suspend fun iapPromotions(): ApiResult<IAPPromotionsResponse> =
        safeApiCall(context) { remoteDataSource.iapPromotions() }

    /**
     * Unlike iapValidatePromo, redeeming changes entitlement, so the returned UserStatus body is
     * stored in SubscriptionManager on success.
     */
    override suspend fun iapRedeemPromo(code: String): ApiResult<UserStatus> {
        val result = safeApiCall(context) {
            remoteDataSource.iapRedeemPromo(IAPValidatePromoRequest(code))
        }
        if (result is ApiResult.Success) {
            subscriptionManager.setUserStatus(result.data)
        }
        return result
    }

    /**
     * Validation only checks the code; subscription state is not touched.
     */
    override suspend fun iapValidatePromo(code: String): ApiResult<PromoCode> =
        safeApiCall(context) { remoteDataSource.iapValidatePromo(IAPValidatePromoRequest(code)) }

    override suspend fun iapVerifyPurchase(
        sku: String,
        purchaseToken: String,
        promoCode: String?,
        offerId: Int?,
        checkConflict: Boolean?
    ): ApiResult<IAPVerifyPurchaseResponse> {
        val result = safeApiCall(context) {
            remoteDataSource.iapVerifyPurchase(
                IAPVerifyPurchaseRequest(sku, purchaseToken, promoCode, offerId, checkConflict)
            )
        }
        // A verified purchase updates the stored user status from the response, so later checks
        // see the new entitlement without another call to iapOptions or me.
        if (result is ApiResult.Success) {
            subscriptionManager.setUserStatus(result.data?.userStatus)
        }
        return result
    }

    /**
     * Each config field is written only when the response has it, so a missing field keeps the
     * value stored before.
     */
    override suspend fun loadConfig(): ApiResult<Config> {
        val result = safeApiCall { remoteDataSource.config() }
        if (result is ApiResult.Success) {
            result.data?.fbLogin?.let { fbLogin -> configStore.fbLogin = fbLogin }
            result.data?.adEnabled?.let { adEnabled -> configStore.adEnabled = adEnabled }
            // The cap is converted with toInt() before being stored in ConfigStore.
            result.data?.rewardedDailyCap?.let { rewardedDailyCap -> configStore.rewardedDailyCap = rewardedDailyCap.toInt() }
        }
        return result
    }

    override suspend fun loadFlatData(): ApiResult<Data> {
        // The local version is read before the request so that the failure fallback at the end can
        // tell whether anything was imported earlier.
        val localDataVersion = localDataSource.getDataVersion(true)
        val apiResult = apiCall { loadFlatDataApiResult() }
        if (apiResult is ApiResult.Success) {
            val data = apiResult.data
            Log.d(logTag, "loadFlatData: dataVersion=${data?.dataVersion}, localDataVersion=$localDataVersion")
            // Import runs only when the server version is strictly greater: local 3 and remote 3
            // leaves the database as it is but still returns the downloaded data; remote 4
            // triggers a full replace.
            if (data != null && data.dataVersion > localDataVersion) {
                Log.d(logTag, "loadFlatData: new version available, updating local database")

                // setDataSource(1) here and setDataSource(0) at the end bracket the import; if an
                // insert throws, neither the reset to 0 nor setDataVersion runs, so the old
                // version stays and the next call tries the import again.
                localDataSource.setDataSource(1)

                // Existing types and flows are cleared first, so the import replaces the old set
                // instead of merging into it.
                localDataSource.clearDataTypes(true)
                localDataSource.clearFlows(true)

                // Each list is mapped to local entities and inserted only when it is non-null; a
                // null list is skipped, while an empty one still reaches insertAll as an empty
                // list.
                data.actionTypes?.map { it.getAsLocalEntity() }?.let {
                    Log.d(logTag, "loadFlatData: inserting ${it.size} actionTypes")
                    localDataSource.insertAllActionTypes(true, it)
                }
                data.blockTypes?.map { it.getAsLocalEntity() }?.let {
                    Log.d(logTag, "loadFlatData: inserting ${it.size} blockTypes")
                    localDataSource.insertAllBlockTypes(true, it)
                }
                data.channelTypes?.map { it.getAsLocalEntity() }?.let {
                    Log.d(logTag, "loadFlatData: inserting ${it.size} channelTypes")
                    localDataSource.insertAllChannelTypes(true, it)
                }
                data.recipientGroups?.map { it.getAsLocalEntity() }?.let {
                    Log.d(logTag, "loadFlatData: inserting ${it.size} recipientGroups")
                    localDataSource.insertAllRecipientGroups(true, it)
                }
                // Blocks, inputs, configs and flows come from the nested flatFlows object, so a
                // null flatFlows skips all four inserts.
                data.flatFlows?.blocks?.map { it.getAsLocalEntity() }?.let {
                    Log.d(logTag, "loadFlatData: inserting ${it.size} blocks")
                    localDataSource.insertAllBlocks(true, it)
                }
                data.flatFlows?.blockInputs?.map { it.getAsLocalEntity() }?.let {
                    Log.d(logTag, "loadFlatData: inserting ${it.size} blockInputs")
                    localDataSource.insertAllBlockInputs(true, it)
                }
                data.flatFlows?.blockConfigs?.map { it.getAsLocalEntity() }?.let {
                    Log.d(logTag, "loadFlatData: inserting ${it.size} blockConfigs")
                    localDataSource.insertAllBlockConfigs(true, it)
                }
                data.flatFlows?.flows?.map { it.getAsLocalEntity() }?.let {
                    Log.d(logTag, "loadFlatData: inserting ${it.size} flows")
                    localDataSource.insertAllFlows(true, it)
                }

                // Update version after all data is successfully inserted
                localDataSource.setDataVersion(true, data.dataVersion)
                Log.d(logTag, "loadFlatData: Imported flatData version ${data.dataVersion}.")
                // The version is written before this reset, so once the flag is back to 0 the
                // stored version matches the imported data.
                localDataSource.setDataSource(0)
            }
        }
        // A failed download is not an error when data was imported before
        return if (apiResult !is ApiResult.Success && localDataVersion > 0) ApiResult.Success(null) else apiResult
    }

    override suspend fun loadResources(): ApiResult<Resources> {
        // Read before the request for the same reason as in loadFlatData: it decides both whether
        // to import and whether a failure can be hidden.
        val localResourcesVersion = localDataSource.getResourcesVersion(true)
        val apiResult = apiCall { loadResourcesApiResult() }
        if (apiResult is ApiResult.Success) {
            val resources = apiResult.data
            Log.d(logTag, "loadResources: resourcesVersion=${resources?.resourcesVersion}, localResourcesVersion=$localResourcesVersion")
            if (resources != null && resources.resourcesVersion > localResourcesVersion) {
                Log.d(logTag, "loadResources: new version available, updating local database")

                // setResourcesDataSource(1) and setResourcesDataSource(0) bracket the import the
                // same way setDataSource does for flat data.
                localDataSource.setResourcesDataSource(1)

                // Localizations are fully replaced on each newer version; each parent row is
                // inserted before its children so the generated id can link them.
                localDataSource.clearLocalizations(true)
                resources.localizations?.forEach {
                    Log.d(logTag, "loadResources: inserting localize key=${it.key}")
                    // insertLocalize returns the new row id; it is converted with toInt() and set
                    // as localizeId on every child localized entry.
                    val localizeId = localDataSource.insertLocalize(true, it.getAsLocalEntity().apply {
                        // A channel type id of 0 is stored as null, so 0 never ends up saved as a
                        // channel type id.
                        if (channelTypeId == 0) channelTypeId = null
                    })
                    it.localizedList?.forEach { localized ->
                        Log.d(logTag, "loadResources: inserting localized text=${localized.text}")
                        localDataSource.insertLocalized(true, localized.getAsLocalEntity().apply {
                            this.localizeId = localizeId.toInt()
                        })
                    }
                }

                // Labels and label categories are imported only on the first import (local version
                // 0); later resource updates leave them untouched.
                if (localResourcesVersion == 0) {
                    localDataSource.clearLabels(true)
                    resources.labelCategories?.forEach {
                        Log.d(logTag, "loadResources: inserting labelCategory name=${it.name}")
                        localDataSource.insertLabelCategory(true, it.getAsLocalEntity())
                    }
                    resources.labels?.forEach {
                        Log.d(logTag, "loadResources: inserting label name=${it.name}")
                        localDataSource.insertLabel(true, it.getAsLocalEntity())
                    }
                }

                // Update version after all data is successfully inserted
                localDataSource.setResourcesVersion(true, resources.resourcesVersion)
                Log.d(logTag, "loadResources: Imported resources version ${resources.resourcesVersion}.")

                localDataSource.setResourcesDataSource(0)
            }
        }
        // A failed download is not an error when resources were imported before
        return if (apiResult !is ApiResult.Success && localResourcesVersion > 0) ApiResult.Success(null) else apiResult
    }

    /**
     * After a successful login the session is stored, and account data is reset if a different
     * user was signed in before.
     */
    override suspend fun login(email: String, password: String): ApiResult<SignInResponse> {
        val result = safeApiCall { remoteDataSource.login(LoginRequest(email, password)) }
        if (result is ApiResult.Success) {
            val data = result.data
            // A reset happens only when a user is already stored and the new id differs: stored
            // user 7 and response user 9 gives true; no stored user gives false, so a first login
            // keeps local data.
            val isNewUserLoggedIn = userManager.user != null && data?.user?.id != userManager.user?.id
            onSignInCompleted(data, isNewUserLoggedIn)
            // Runs after onSignInCompleted and any reset. The credential must have type "email"
            // and the same identifier that was typed in; if none matches, null is stored.
            userManager.setSignInCredential(
                data?.user?.credentials?.find { it.type == "email" && it.identifier == email }
            )
        }
        return result
    }

    override suspend fun loginSocial(provider: String, token: String): ApiResult<SignInResponse> {
        // Same switch-user check as login, but the credential is matched only by type equal to the
        // provider name.
        val result = safeApiCall(context) { remoteDataSource.loginSocial(LoginSocialRequest(provider, token)) }
        if (result is ApiResult.Success) {
            val data = result.data
            val isNewUserLoggedIn = userManager.user != null && data?.user?.id != userManager.user?.id
            onSignInCompleted(data, isNewUserLoggedIn)
            userManager.setSignInCredential(
                data?.user?.credentials?.find { it.type == provider }
            )
        }
        return result
    }

    override suspend fun logout(): ApiResult<Unit> {
        // onSignOutCompleted is called without an argument, so resetAccountData takes its default
        // value.
        val result = safeApiCall(context) { remoteDataSource.logout() }
        if (result is ApiResult.Success) {
            onSignOutCompleted()
        }
        return result
    }

    override suspend fun me(): ApiResult<SignInResponse> {
        // Refreshes the stored user and subscription status from the server without touching the
        // token.
        val result = safeApiCall(context) { remoteDataSource.me() }
        if (result is ApiResult.Success) {
            userManager.user = result.data?.user
            subscriptionManager.setUserStatus(result.data?.userStatus)
        }
        return result
    }

    override suspend fun onSignInCompleted(
        data: SignInResponse?,
        resetAccountData: Boolean,
        isNewUser: Boolean?
    ) {
        // The reset runs before the new values are written, so the wipe cannot erase the token,
        // user or status of the session being stored.
        if (resetAccountData) this.resetAccountData()
        userManager.setToken(data?.token)
        // The response's newUser flag wins; the isNewUser argument is used only when the response
        // leaves it null.
        userManager.setNewUser(data?.newUser ?: isNewUser)
        userManager.user = data?.user
        subscriptionManager.setUserStatus(data?.userStatus)
        // The flag is set by resetAccountData. Clearing it before backupLabels means it is used
        // only once, even if backupLabels later throws.
        if (persistentStore.pendingLabelsReload) {
            persistentStore.pendingLabelsReload = false
            localDataSource.backupLabels(true)
        }
    }

    override suspend fun onSignOutCompleted(resetAccountData: Boolean) {
        // Authentication is cleared first, so no request can carry the old token while account
        // data is being wiped.
        userManager.clearAuthentication()
        if (resetAccountData) this.resetAccountData()
    }

    /**
     * Same steps as onSignInCompleted, except the new-user flag is left as it is.
     */
    override suspend fun onVerificationCompleted(
        data: SignInResponse?,
        resetAccountData: Boolean
    ) {
        if (resetAccountData) this.resetAccountData()
        userManager.setToken(data?.token)
        userManager.user = data?.user
        subscriptionManager.setUserStatus(data?.userStatus)
        if (persistentStore.pendingLabelsReload) {
            persistentStore.pendingLabelsReload = false
            localDataSource.backupLabels(true)
        }
    }

    override suspend fun register(
        email: String,
        password: String,
        firstName: String,
        lastName: String
    ): ApiResult<SignInResponse> {
        val result = safeApiCall { remoteDataSource.register(RegisterRequest(firstName, lastName, email, password)) }
        if (result is ApiResult.Success) {
            val data = result.data
            // Registration always resets local account data, whoever was signed in before.
            onSignInCompleted(data, true)
            userManager.setSignInCredential(
                data?.user?.credentials?.find { it.type == "email" && it.identifier == email }
            )
        }
        return result
    }

    override suspend fun resendVerificationEmail(email: String): ApiResult<Unit> =
        safeApiCall { remoteDataSource.resendVerificationEmail(ResendEmailRequest(email)) }

    override suspend fun resetAccountData() {
        // Clears the per-account stores, the cached user and status, and user rows in the local
        // database; shared reference data is not part of this wipe.
        settingStore.clear()
        variableStore.clear()
        userManager.clearCurrentUser()
        subscriptionManager.clearCurrentUserStatus()
        localDataSource.clearUserData()
        // Removes one cursor key from a separate preferences file and leaves its other keys in
        // place.
        context.getSharedPreferences("reconcile_janitor_prefs", MODE_PRIVATE)
            .edit {
                remove("daily_schedule_cursor_page")
            }
        // Passes 0 to schedulePeriodicBackup.
        backupRestoreCoordinator.schedulePeriodicBackup(0)
        // Set last, so the next onSignInCompleted or onVerificationCompleted calls backupLabels
        // once.
        persistentStore.pendingLabelsReload = true
    }

    override suspend fun resetPassword(
        token: String,
        email: String,
        password: String,
        passwordConfirmation: String
    ): ApiResult<Unit> =
        safeApiCall {
            remoteDataSource.resetPassword(
                ResetPasswordRequest(token, email, password, passwordConfirmation)
            )
        }

    override suspend fun signInGuest(): ApiResult<SignInResponse> {
        // A guest sign-in always resets local data, and true is the new-user value used only if
        // the response does not set one.
        val result = safeApiCall { remoteDataSource.signInGuest() }
        if (result is ApiResult.Success) {
            onSignInCompleted(result.data, true, true)
        }
        return result
    }

    /**
     * With no push token stored, no request is sent and an empty success is returned.
     */
    override suspend fun updateFcmToken(): ApiResult<Unit> =
        if (persistentStore.pushToken.isNullOrBlank()) ApiResult.Success(null)
        else safeApiCall(context) {
            remoteDataSource.updateFcmToken(UpdateFcmTokenRequest(persistentStore.pushToken))
        }

    override suspend fun updateInfo(
        firstName: String,
        lastName: String
    ): ApiResult<SignInResponse> {
        // The server returns the whole updated profile, so the stored user and status are replaced
        // rather than patched.
        val result = safeApiCall(context) { remoteDataSource.updateInfo(UpdateInfoRequest(firstName, lastName)) }
        if (result is ApiResult.Success) {
            userManager.user = result.data?.user
            subscriptionManager.setUserStatus(result.data?.userStatus)
        }
        return result
    }

    override suspend fun upgradeGuest(
        provider: String,
        mode: String,
        email: String?,
        password: String?,
        token: String?,
        firstName: String?,
        lastName: String?
    ): ApiResult<SignInResponse> {
        val result = safeApiCall {
            remoteDataSource.upgradeGuest(
                UpgradeGuestRequest(mode, provider, email, password, token, firstName, lastName)
            )
        }
        if (result is ApiResult.Success) {
            val data = result.data
            // false keeps the guest's local data, so it carries over to the upgraded account, and
            // the credential is then matched by provider type.
            onSignInCompleted(data, false)
            userManager.setSignInCredential(
                data?.user?.credentials?.find { it.type == provider }
            )
        }
        return result
    }

    override suspend fun verifyEmail(
        id: String,
        hash: String,
        expires: String,
        signature: String
    ): ApiResult<SignInResponse> {
        // The link parameters are sent as given; on failure nothing local changes.
        val result = safeApiCall {
            remoteDataSource.verifyEmail(id, hash, expires, signature)
        }
        if (result is ApiResult.Success) {
            val user = userManager.user
            // The session is applied only if nobody is signed in or the link's id matches the
            // stored user id as text: stored 12 with id "12" applies it, id "15" leaves local
            // state unchanged but still returns the result.
            if (user == null || id == user.id.toString()) {
                val data = result.data
                // Inside this branch a stored user already matches id, so a reset happens only if
                // the response's user id differs from the stored one.
                val isNewUserLoggedIn = user != null && data?.user?.id != user.id
                onVerificationCompleted(data, isNewUserLoggedIn)
            }
        }
        return result
    }
}
