/*
 * Holds the reset-password state and starts reset requests. resetPassword launches a
 * ResetPasswordFlow in viewModelScope, and that flow emits its mapped results into passwordState,
 * which starts as AuthIdle.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.repository.DataRepository
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.ui.errors.AuthIdle

@HiltViewModel
class ResetPasswordViewModel @Inject constructor(@ApplicationContext context: Context, val dataRepository: DataRepository, val remoteRepository: RemoteRepository): ViewModel() {

    val passwordState = MutableStateFlow<Any>(AuthIdle)
    /**
     * This is the same object as passwordState, not a read-only copy, so a write through either
     * name reaches the same collectors.
     */
    val passwordStateView: MutableStateFlow<Any> = passwordState

    fun resetPassword(token: String, email: String, password: String, confirmPassword: String) {
        viewModelScope.launch {
            ResetPasswordFlow(this@ResetPasswordViewModel, token, email, password, confirmPassword)()
        }

    }
}
