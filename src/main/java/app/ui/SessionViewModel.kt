package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import session.SessionRepository

import app.ui.errors.ApiResultHandler
import app.ui.errors.AuthIdle
import app.ui.errors.AuthResult

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class SessionViewModel(
    private val sessionRepository: SessionRepository
) : ViewModel() {

    /**
     * Starts as AuthIdle until the first refresh emits.
     */
    private val _uiState = MutableStateFlow<AuthResult<*>>(AuthIdle)
    val uiState: StateFlow<AuthResult<*>> = _uiState.asStateFlow()

    /** Refreshes the user session and emits the result into [uiState]. */
    fun refreshSession() {
        // Each call launches a separate coroutine, so overlapping refreshes may emit out of order.
        viewModelScope.launch {
            ApiResultHandler.callAndMapResult(_uiState::emit) {
                sessionRepository.refreshUserSession(false)
            }
        }
    }

    /** Puts [uiState] back to AuthIdle once its result has been handled. */
    fun clearSessionState() {
        _uiState.value = AuthIdle
    }
}
