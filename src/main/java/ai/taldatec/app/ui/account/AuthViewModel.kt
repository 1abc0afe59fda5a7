/*
 * Hilt-injected view model exposing two repositories and one mutable state flow, starting at
 * AuthIdle, which other account classes emit into directly.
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
import app.ui.errors.AuthIdle

@HiltViewModel
class AuthViewModel
@Inject
constructor(
    @ApplicationContext context: Context,
    val dataRepository: DataRepository,
    val remoteRepository: RemoteRepository
) : ViewModel() {
    val _state: MutableStateFlow<Any> = MutableStateFlow(AuthIdle)
    // This is the same object as _state, not a read-only wrapper, so anyone holding it can also
    // emit.
    val stateFlow = _state

}
