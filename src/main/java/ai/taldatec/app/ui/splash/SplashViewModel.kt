package ai.taldatec.app.ui.splash

import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.remote.repository.RemoteRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Loads the remote config once, then tells the splash screen whether a user is signed in.
 */
@HiltViewModel
class SplashViewModel @Inject constructor(
    private val remoteRepository: RemoteRepository,
    private val userManager: UserManager
) : ViewModel() {

    private val _signedIn = MutableStateFlow<Boolean?>(null)

    /** Null while the config loads; then whether the next screen is home (true) or sign-in. */
    val signedIn: StateFlow<Boolean?> = _signedIn

    init {
        viewModelScope.launch {
            // A failed load leaves the stored config in place; the app goes on with it.
            remoteRepository.loadConfig()
            _signedIn.value = userManager.isLoggedIn()
        }
    }
}
