package app.state

/**
 * State of a Drive backup or restore run, as the settings screen shows it.
 */
sealed class SyncState

data object SyncIdle : SyncState()

data object SyncLoading : SyncState()

data object SyncSuccess : SyncState()
