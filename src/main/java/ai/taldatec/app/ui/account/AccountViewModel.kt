/*
 * Hilt builds this view model with the application context and both repositories, and it keeps one
 * loading state that starts at AuthIdle.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.repository.DataRepository
import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.ui.errors.AuthIdle
import app.ui.errors.AuthResult

@HiltViewModel
class AccountViewModel @Inject constructor(
	@ApplicationContext context: Context,
	private val dataRepository: DataRepository,
	val remoteRepository: RemoteRepository) : ViewModel() {
	private val _loadingState = MutableStateFlow<AuthResult<*>>(AuthIdle)
	/**
	 * Points at the same MutableStateFlow as the private field, so readers see every value written
	 * there and can also set it.
	 */
	val loadingState = _loadingState
}
