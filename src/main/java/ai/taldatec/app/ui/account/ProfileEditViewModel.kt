package ai.taldatec.app.ui.account

import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.repository.DataRepository
import analytics.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import app.ui.errors.AuthIdle
import app.ui.errors.AuthResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileEditViewModel @Inject constructor(
	@ApplicationContext context: Context,
	private val dataRepository: DataRepository,
	val remoteRepository: RemoteRepository,
	userManager: UserManager,
	val appEventLogger: AnalyticsTracker) : ViewModel() {

	/**
	 * Each request has its own state, so a change for one leaves the others untouched: the resent
	 * e-mail (firstNameState), the refreshed user (lastNameState) and the verified link
	 * (emailState). All three start idle; the screen sets them back to idle once it has shown a
	 * result.
	 */
	private val _firstNameState = MutableStateFlow<AuthResult<*>>(AuthIdle)
	val firstNameState = _firstNameState

	private val _lastNameState = MutableStateFlow<AuthResult<*>>(AuthIdle)
	val lastNameState = _lastNameState

	private val _emailState = MutableStateFlow<AuthResult<*>>(AuthIdle)
	val emailState = _emailState

	fun resendVerificationEmail(email: String) {
		viewModelScope.launch { CollectVerificationFlow(this@ProfileEditViewModel, email).collect() }
	}

	fun verifyEmailAddress(id: String, hash: String, expires: String, signature: String) {
		viewModelScope.launch { flowCollectCoroutine(this@ProfileEditViewModel, id, hash, expires, signature) }
	}

	fun refreshUser() {
		viewModelScope.launch { observeStateContinuation(this@ProfileEditViewModel) }
	}

	fun signOut() {
		viewModelScope.launch { signOutContinuation(this@ProfileEditViewModel) }
	}

}
