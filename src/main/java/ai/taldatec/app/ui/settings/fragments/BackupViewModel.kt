/*
 * Keeps the backup screen's state across configuration changes. It holds the injected work
 * scheduler, two untyped MutableLiveData fields, and a LiveData with the periodic backup's current
 * WorkInfo.
 */
package ai.taldatec.app.ui.settings.fragments

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.work.WorkInfo
import app.backup.AccountPickerHelper
import app.backup.BackupWorkScheduler
import app.backup.DriveBackupManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class BackupViewModel @Inject constructor(
    @ApplicationContext context: Context,
    backupWorkManager: BackupWorkScheduler,
    backupRestoreCoordinator: DriveBackupManager,
    driveSignInManager: AccountPickerHelper
) : ViewModel() {

    /**
     * Exposed so that callers such as BackupDialogClickHandler schedule restores with this same
     * scheduler instance.
     */
    val backupWorkManager: BackupWorkScheduler = backupWorkManager
    val statusLiveData = MutableLiveData<Any?>()
    val eventLiveData = MutableLiveData<Any?>()
    /**
     * Null while the periodic unique work has no entries, because firstOrNull maps an empty list
     * to null. With several entries, only the first is reported.
     */
    val periodicWorkInfo: LiveData<WorkInfo?>

    /**
     * The work of three unique names is looked up, but only the periodic backup's first work is
     * kept. The other two results are discarded.
     */
    init {
        val workManager = backupWorkManager.workManager
        workManager.getWorkInfosForUniqueWorkLiveData("TaldaTecBackupWork")
        periodicWorkInfo = workManager.getWorkInfosForUniqueWorkLiveData("TaldaTecPeriodicBackup").map { it.firstOrNull() }
        workManager.getWorkInfosForUniqueWorkLiveData("TaldaTecRestoreWork")
    }
}
