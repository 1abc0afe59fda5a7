package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import session.SessionRepository

import app.ui.errors.ApiResultHandler
import app.ui.errors.AuthIdle

import t9.E_2
import t9.K_2

abstract class SessionViewModel(
    private val sessionRepository: SessionRepository
) : ViewModel() {

    /**
     * Starts as AuthIdle until the first refresh emits.
     */
    private val _uiState = K_2.b<UiState<Boolean>>(AuthIdle)
    val uiState: E_2<UiState<Boolean>> = E_2(_uiState)

    /** Refreshes the user session and emits the result into [uiState]. */
    fun refreshSession() {
        // Each call launches a separate coroutine, so overlapping refreshes may emit out of order.
        viewModelScope.launch {
            ApiResultHandler.callAndMapResult(_uiState::emit) {
                sessionRepository.refreshUserSession(false)
            }
        }
    }
}
