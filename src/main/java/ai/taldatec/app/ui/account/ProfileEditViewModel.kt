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
import kotlinx.coroutines.flow.StateFlow
import app.ui.errors.AuthIdle

@HiltViewModel
class ProfileEditViewModel @Inject constructor(
	@ApplicationContext context: Context,
	private val dataRepository: DataRepository,
	private val remoteRepository: RemoteRepository,
	userManager: UserManager,
	private val appEventLogger: AnalyticsTracker) : ViewModel() {

	/**
	 * Each input field has its own state, so a change for one field leaves the others untouched.
	 * All three start idle.
	 */
	private val _firstNameState = MutableStateFlow(AuthIdle)
	/**
	 * Only a read-only view is exposed, so this view model alone sets the state.
	 */
	val firstNameState: StateFlow<AuthIdle> = _firstNameState

	private val _lastNameState = MutableStateFlow(AuthIdle)
	val lastNameState: StateFlow<AuthIdle> = _lastNameState

	private val _emailState = MutableStateFlow(AuthIdle)
	val emailState: StateFlow<AuthIdle> = _emailState

}
