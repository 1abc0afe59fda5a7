/*
 * Holds the state of a password reset request in a flow that starts at AuthIdle, and exposes the
 * repositories that request helpers such as ForgotPasswordCollector call.
 */
package ai.taldatec.app.ui.account

import android.content.Context
import androidx.lifecycle.ViewModel
import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.repository.DataRepository
import app.ui.errors.AuthIdle
import app.ui.errors.AuthResult
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

@HiltViewModel
class ForgotPasswordViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val dataRepository: DataRepository,
    val remoteRepository: RemoteRepository,
) : ViewModel() {
    val state = MutableStateFlow<AuthResult<*>>(AuthIdle)
    /**
     * This is the same mutable flow object as state, not a read-only copy, so an emit through
     * either name reaches every collector.
     */
    val publicState: MutableStateFlow<AuthResult<*>> = state
}
