/*
 * Collects backup status with a variant-0 BackupStatusCollector only while the fragment is
 * STARTED. Collection is cancelled on stop, and a new collector is created on each restart.
 */
package ai.taldatec.app.ui.settings.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow
import app.state.SyncState

suspend fun collectBackupStatus(
    owner: BackupSettingsFragment,
    statusFlow: SharedFlow<SyncState>,
    fragment: BackupSettingsFragment
) {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        statusFlow.collect(BackupStatusCollector(fragment, 0))
    }
}
