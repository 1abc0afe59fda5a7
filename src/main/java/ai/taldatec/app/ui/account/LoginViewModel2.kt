/*
 * Holds the login screen's state. signIn and upgradeAccount each store themselves as the pending
 * action and then launch a coroutine that reports through loginState, which starts at AuthIdle.
 * Both requests write to that one flow, so the screen shows whichever request emitted last.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.repository.DataRepository
import analytics.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.ui.errors.AuthResult
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import app.ui.errors.AuthIdle

@HiltViewModel
class LoginViewModel2 @Inject constructor(
    @ApplicationContext context: Context,
    val dataRepository: DataRepository,
    val remoteRepository: RemoteRepository,
    val appEventLogger: AnalyticsTracker
) : ViewModel() {
    // Last requested action, kept so it can be run again.
    var pendingAction: (() -> Unit)? = null

    val loginState = MutableStateFlow<AuthResult<*>>(AuthIdle)
    /**
     * This is the same object as loginState, not a copy, so observers see every value emitted
     * there.
     */
    val loginStateView = loginState

    fun signIn(email: String, password: String) {
        // Capturing the arguments lets pendingAction repeat this exact call, and repeating it
        // reassigns pendingAction again.
        pendingAction = { signIn(email, password) };
        // The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { EmailSignInLauncher(email, password); };
    }

    fun upgradeAccount(email: String, password: String) {
        pendingAction = { upgradeAccount(email, password) };
        viewModelScope.launch { GuestUpgradeLauncher(email, password); };
    }
}
