/*
 * Runs social sign-in and guest-upgrade requests in viewModelScope and emits each handled result
 * into loginState, which starts at AuthIdle. A successful response also logs analytics events
 * chosen by the provider string. Each call first stores a SignInViewModelAction in pendingAction,
 * so it always holds the latest request with its arguments.
 */
package ai.taldatec.app.ui.account

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.module.appevent.data.AppEvent
import analytics.AnalyticsTracker
import app.ui.errors.ApiResultHandler
import app.ui.errors.AuthIdle
import app.ui.errors.AuthResult
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class LoginViewModel @Inject constructor(
    @ApplicationContext context: Context,

    // Repositories
    val dataRepository: DataRepository,
    val remoteRepository: RemoteRepository,
    val appEventLogger: AnalyticsTracker,
) : ViewModel() {

    val loginState = MutableStateFlow<AuthResult<*>>(AuthIdle)
    /**
     * This is the same mutable flow as loginState, so collectors of either see the same emissions.
     */
    val publicLoginState: MutableStateFlow<AuthResult<*>> = loginState

    // Holds the last requested sign-in call with its arguments
@JvmField
    var pendingAction: (() -> Any?)? = null

    fun signIn(provider: String, token: String) {
        // pendingAction is set before the launch, so it names this request even while the request
        // runs or after it fails.
        pendingAction = SignInViewModelAction(
            this,
            provider,
            token,
            1,
        )
        viewModelScope.launch {
            ApiResultHandler.callAndMapResult(
                suspendFun = { block -> loginState.emit(block) },
                ioAction = {
                    val result = remoteRepository.loginSocial(provider, token)
                    if (result is ApiResult.Success) {
                        // A provider other than facebook, email or google logs no event, but the
                        // result is still emitted.
                        when (provider) {
                            "facebook" -> appEventLogger.logEvent(AppEvent.SignInFacebook)
                            "email" -> appEventLogger.logEvent(AppEvent.SignInEmail)
                            "google" -> appEventLogger.logEvent(AppEvent.SignInGoogle)
                        }
                    }
                    result
                },
            )
        }
    }

    fun upgradeGuest(provider: String, token: String) {
        // This is built like the one in signIn, but with 0 as the last argument instead of 1.
        pendingAction = SignInViewModelAction(
            this,
            provider,
            token,
            0,
        )
        viewModelScope.launch {
            ApiResultHandler.callAndMapResult(
                suspendFun = { block -> loginState.emit(block) },
                ioAction = {
                    val result = remoteRepository.upgradeGuest(
                        provider = provider,
                        mode = "login",
                        token = token,
                    )
                    if (result is ApiResult.Success) {
                        // GuestUpgrade is logged before the provider event, and both are logged
                        // only on success.
                        appEventLogger.logEvent(AppEvent.GuestUpgrade)
                        when (provider) {
                            "facebook" -> appEventLogger.logEvent(AppEvent.SignInFacebook)
                            "google" -> appEventLogger.logEvent(AppEvent.SignInGoogle)
                            "email" -> appEventLogger.logEvent(AppEvent.SignInEmail)
                        }
                    }
                    result
                },
            )
        }
    }

}
