package ai.taldatec.app.ui.settings.fragments

import android.view.View
import app.backup.BackupWorkScheduler
import app.tasks.DialogHandle

class BackupDialogClickHandler(
    private val fragment: BackupSettingsFragment
) : Function2<View, DialogHandle, Boolean> {
    /**
     * Retry from the server-error sheet: schedules restore work and passes its request id to
     * eventLiveData.l. Always returns false.
     */
    override fun invoke(view: View, handle: DialogHandle): Boolean {
        val viewModel = fragment.viewModel.value
        val operation = BackupWorkScheduler.scheduleRestore(viewModel.backupWorkManager, 2)
        viewModel.eventLiveData.l(operation.requestId)
        return false
    }
}
