package ai.taldatec.app.ui.settings.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow
import app.state.SyncState

/**
 * Same as collectBackupStatus but with variant 1, so the restore controls are updated.
 */
suspend fun collectRestoreStatus(
    owner: BackupSettingsFragment,
    statusFlow: SharedFlow<SyncState>,
    fragment: BackupSettingsFragment
) {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        statusFlow.collect(BackupStatusCollector(fragment, 1))
    }
}
