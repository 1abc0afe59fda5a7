/*
 * Holds the info update screen's state in a flow that starts at AuthIdle and is written by
 * UpdateInfoLauncher through infoState's emit.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.repository.DataRepository
import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.ui.errors.AuthResult
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import app.ui.errors.AuthIdle

@HiltViewModel
class UpdateInfoViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val dataRepository: DataRepository,
    val remoteRepository: RemoteRepository,
) : ViewModel() {
    val infoState = MutableStateFlow<AuthResult<*>>(AuthIdle)
    /**
     * This is the same object as infoState, so collectors see every value the launcher emits.
     */
    val infoStateView = infoState
}
