/*
 * Holds sign-up state for the account screens. Both entry points record a retry task with their
 * arguments, then launch a coroutine whose outcome ends up in loginState, which starts at
 * AuthIdle. signUp hands the work to RegisterFlowCollector, while signUpAndCollect upgrades a
 * guest account directly and logs analytics events on success.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.module.appevent.data.AppEvent
import analytics.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.ui.errors.ApiResultHandler
import app.ui.errors.AuthIdle
import app.ui.errors.AuthResult
import dagger.hilt.android.qualifiers.ApplicationContext

@HiltViewModel
class SignUpViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val dataRepository: DataRepository,
    val remoteRepository: RemoteRepository,
    val appEventLogger: AnalyticsTracker,
) : ViewModel() {
    /**
     * loginStateFlow below is this same mutable instance, so callers of either property can emit
     * into it.
     */
    val loginState = MutableStateFlow<AuthResult<*>>(AuthIdle)
    /**
     * Overwritten on every call to signUp or signUpAndCollect with an AdBannerTask holding the
     * same arguments and a mode of 0 or 1 matching the entry point.
     */
    var pendingRetry: (() -> Any?)? = null
    val loginStateFlow = loginState

    fun signUp(
        email: String,
        password: String,
        firstName: String?,
        lastName: String?,
    ) {
        pendingRetry = AdBannerTask(this, email, password, firstName, lastName, 0)
        // Null first or last names become empty strings here, while signUpAndCollect passes them
        // on as null.
        viewModelScope.launch(block = RegisterFlowCollector(this@SignUpViewModel, email, password, firstName.orEmpty(), lastName.orEmpty()))
    }

    fun signUpAndCollect(
        email: String,
        password: String,
        firstName: String?,
        lastName: String?,
    ) {
        pendingRetry = AdBannerTask(this, email, password, firstName, lastName, 1)
        // Each call launches a separate coroutine, so two quick calls both run and both emit into
        // loginState.
        viewModelScope.launch {
            ApiResultHandler.callAndMapResult(loginState::emit) {
                remoteRepository.upgradeGuest(
                    "email",
                    "register",
                    email,
                    password,
                    firstName = firstName,
                    lastName = lastName,
                ).also { if (it is ApiResult.Success<*>) {
                    // Logged only for an ApiResult.Success, GuestUpgrade first and then
                    // SignUpEmail; also returns the result unchanged so callAndMapResult still
                    // maps and emits it.
                    appEventLogger.logEvent(AppEvent.GuestUpgrade)
                    appEventLogger.logEvent(AppEvent.SignUpEmail, *emptyArray())
                } }
            }
        }
    }
}
