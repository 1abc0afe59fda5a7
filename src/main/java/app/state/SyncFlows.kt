package app.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State of the backup runs. The workers emit into it, the settings screen collects it and puts it
 * back to [SyncIdle] once a result has been shown.
 */
object SharedFlowHolder {
    val sharedFlow = MutableStateFlow<SyncState>(SyncIdle)
    val flowWrapper: StateFlow<SyncState> = sharedFlow.asStateFlow()

    suspend fun emit(state: SyncState) = sharedFlow.emit(state)
}

/**
 * State of the restore runs, kept apart from the backup state in the same way.
 */
object StateFlowHolder {
    val sharedFlow = MutableStateFlow<SyncState>(SyncIdle)
    val flowWrapper: StateFlow<SyncState> = sharedFlow.asStateFlow()

    suspend fun emit(state: SyncState) = sharedFlow.emit(state)
}
