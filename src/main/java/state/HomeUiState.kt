package state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The stages of the core-data sync as the home screen shows them: DataSyncWorker emits them into
 * [HomeUiStates], HomeActivity handles each and puts the state back to [IdleState].
 */
sealed class HomeUiState

data object IdleState : HomeUiState()

data object StartupState : HomeUiState()

data object ErrorState : HomeUiState()

data object LoadingState : HomeUiState()

data object RefreshState : HomeUiState()

data object SignedOutState : HomeUiState()

object HomeUiStates {
    val mutableState = MutableStateFlow<HomeUiState>(IdleState)
    val state: StateFlow<HomeUiState> = mutableState
    val uiState: StateFlow<HomeUiState> = mutableState

    suspend fun emit(state: HomeUiState) = mutableState.emit(state)
}
