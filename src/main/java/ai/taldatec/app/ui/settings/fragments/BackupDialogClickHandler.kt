/*
 * Serves as the server-error sheet's click callback: it schedules a restore through the view
 * model's scheduler and hands the work request id to eventLiveData.l.
 */
package ai.taldatec.app.ui.settings.fragments

import android.view.View
import app.backup.BackupWorkScheduler
import androidx.appcompat.app.AppCompatDialog

class BackupDialogClickHandler(
    private val fragment: BackupSettingsFragment
) : Function2<View, AppCompatDialog, Boolean> {
    override fun invoke(view: View, handle: AppCompatDialog): Boolean {
        val viewModel = fragment.viewModel.value
        val operation = BackupWorkScheduler.scheduleRestore(viewModel.backupWorkManager, 2)
        viewModel.eventLiveData.l(operation.requestId)
        return false
    }
}
