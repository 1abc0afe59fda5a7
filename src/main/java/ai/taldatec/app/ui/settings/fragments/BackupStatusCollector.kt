/*
 * Turns each SyncState emitted during a backup or restore into updates on BackupSettingsFragment's
 * views. The variant picks which views are touched: 0 uses syncButton, primaryText and footerText,
 * and any other value uses retryButton, the binding's tag view and errorText. Loading turns the
 * button spinner and progress text on, and idle turns them off. Success and error also turn them
 * off, report a message, and then write SyncIdle back to a holder flow so the held state no longer
 * carries the finished result.
 */
package ai.taldatec.app.ui.settings.fragments

import ai.taldatec.app.R
import android.view.View
import com.google.android.material.textview.MaterialTextView
import app.dialog.DialogHelper
import errors.LocalizedBackupException
import errors.ServerBackupException
import kotlinx.coroutines.flow.FlowCollector
import app.state.ErrorState
import app.state.SharedFlowHolder
import app.state.StateFlowHolder
import app.state.SyncIdle
import app.state.SyncLoading
import app.state.SyncState
import app.state.SyncSuccess

class BackupStatusCollector(
    private val fragment: BackupSettingsFragment,
    private val variant: Int,
) : FlowCollector<SyncState> {
    override suspend fun emit(status: SyncState) {
        // collectBackupStatus passes 0 and collectRestoreStatus passes 1, so every value other
        // than 0 falls into the restore branch.
        when (variant) {
            0 -> when (status) {
                is ErrorState -> {
                    status.throwable.message
                    fragment.binding.syncButton.setLoading(false)
                    fragment.binding.primaryText.visibility = View.GONE
                    val throwable = status.throwable
                    // A LocalizedBackupException supplies a message localized with the fragment's
                    // context, and other throwables use their own message. If either yields null,
                    // the generic drive_error_default string is shown instead.
                    val errorMsg = if (throwable is LocalizedBackupException) {
                        throwable.getUserMessage(fragment.requireContext())
                    } else {
                        throwable.message
                    } ?: fragment.getString(R.string.drive_error_default)

                    DialogHelper.showToast(fragment.requireContext(), 0, 12, errorMsg)
                    // Writing SyncIdle back to SharedFlowHolder after the toast leaves the held
                    // backup state idle once the error has been reported.
                    SharedFlowHolder.sharedFlow.value = SyncIdle
                }

                SyncIdle -> {
                    fragment.binding.syncButton.setLoading(false)
                    fragment.binding.primaryText.visibility = View.GONE
                }

                SyncLoading -> {
                    fragment.binding.syncButton.setLoadingWith(true, *emptyArray<View>())
                    fragment.binding.primaryText.visibility = View.VISIBLE
                }

                is SyncSuccess -> {
                    fragment.binding.syncButton.setLoading(false)
                    fragment.binding.primaryText.visibility = View.GONE
                    // The footer is rebuilt from the fragment's current last-backup text,
                    // formatted into the last_backup string.
                    fragment.binding.footerText.text = fragment.getString(R.string.last_backup, fragment.getLastBackupText())
                    DialogHelper.showToast(fragment.requireContext(), 0, 12, fragment.getString(R.string.toast_backup_success))
                    SharedFlowHolder.sharedFlow.value = SyncIdle
                }
            }

            else -> when (status) {
                is ErrorState -> {
                    status.throwable.message
                    fragment.binding.retryButton.setLoading(false)
                    (fragment.binding.tag as MaterialTextView).visibility = View.GONE
                    val throwable = status.throwable
                    val errorMsg = if (throwable is LocalizedBackupException) {
                        throwable.getUserMessage(fragment.requireContext())
                    } else {
                        throwable.message
                    } ?: fragment.getString(R.string.drive_error_default)

                    // Only a ServerBackupException gets a bottom sheet, which shows its code and
                    // details with close and retry labels and uses BackupDialogClickHandler as the
                    // callback. Every other error gets the same toast as the backup branch.
                    if (throwable is ServerBackupException) {
                        DialogHelper.showBottomSheetDialogDefaults(
                            fragment.requireContext(),
                            errorMsg,
                            null,
                            fragment.getString(R.string.response_code_server_error, throwable.code, throwable.details),
                            fragment.getString(R.string.dialog_button_close),
                            fragment.getString(R.string.dialog_button_retry),
                            BackupDialogClickHandler(fragment),
                            null,
                            null,
                            null,
                            1924
                        )
                    } else {
                        DialogHelper.showToast(fragment.requireContext(), 0, 12, errorMsg)
                    }
                    // Clears the restore result held in StateFlowHolder back to SyncIdle once it
                    // has been reported.
                    StateFlowHolder.sharedFlow.value = SyncIdle
                }

                SyncIdle -> {
                    fragment.binding.retryButton.setLoading(false)
                    (fragment.binding.tag as MaterialTextView).visibility = View.GONE
                }

                SyncLoading -> {
                    fragment.binding.retryButton.setLoadingWith(true, *emptyArray<View>())
                    (fragment.binding.tag as MaterialTextView).visibility = View.VISIBLE
                }

                is SyncSuccess -> {
                    fragment.binding.retryButton.setLoading(false)
                    (fragment.binding.tag as MaterialTextView).visibility = View.GONE
                    (fragment.binding.errorText as MaterialTextView).text = fragment.getString(R.string.last_restore, fragment.getLastRestoreText())
                    DialogHelper.showToast(fragment.requireContext(), 0, 12, fragment.getString(R.string.toast_restore_success))
                    StateFlowHolder.sharedFlow.value = SyncIdle
                }
            }
        }
    }
}
