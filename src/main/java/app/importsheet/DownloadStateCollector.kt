/*
 * Reacts to the values from the sheet's flows in one of two modes. In mode 0 each value is an
 * AuthResult. Loading passes true to the download button's helper, and success, error and idle
 * pass false. Success also stores the download on the sheet and opens a completion sheet whose two
 * buttons are DownloadActionHandler instances: one built for action 0 and one for action 1. In any
 * other mode the value is a recipient list that is handed to the sheet's callback.
 */
package app.importsheet

import ai.taldatec.app.R
import ai.taldatec.app.data.remote.api.utils.ApiDownload
import ai.taldatec.core.model.recipient.Recipient
import android.widget.ViewFlipper
import app.dialog.showConfirmBottomSheet
import app.dialog.showMessage
import kotlinx.coroutines.flow.FlowCollector
import app.ui.errors.ApiErrorResult
import app.ui.errors.ApiSuccessResult
import app.ui.errors.AuthIdle
import app.ui.errors.AuthLoading
import app.ui.errors.AuthResult

/** Mode 0 collects download states, any other mode collects the confirmed recipients. */
class DownloadStateCollector(private val fragment: RecipientSelectionSheet, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            // A null value, or any value that is not an AuthResult, makes this cast throw.
            0 -> when (val state = value as AuthResult<*>) {
                is AuthLoading -> {
                    fragment.binding!!.downloadButton.setViewsEnabledAndVisibleVarargs(true)
                }
                is ApiSuccessResult<*> -> {
                    val result = state.data as ApiDownload
                    // The download is stored on the sheet before the completion sheet is shown.
                    fragment.selectedDownload = result
                    fragment.binding!!.downloadButton.setViewsEnabledAndVisibleVarargs(false)
                    // The label follows the action-1 handler's branch. A public-downloads file
                    // gets the downloads label, and any other location gets the folder label.
                    val openLabel = if (result.isPublicDownloads) fragment.getString(R.string.download_open_downloads) else fragment.getString(R.string.download_open_folder)
                    showConfirmBottomSheet(fragment.requireContext(), fragment.getString(R.string.download_complete_title), fragment.getString(R.string.download_complete_message, result.fileName), fragment.getString(R.string.download_reveal), openLabel, DownloadActionHandler(fragment, result), DownloadActionHandler(result, fragment))
                }
                is ApiErrorResult -> {
                    fragment.binding!!.downloadButton.setViewsEnabledAndVisibleVarargs(false)
                    showMessage(fragment.requireContext(), state.message ?: fragment.getString(R.string.generic_error), 0, fragment.binding!!.flipper as ViewFlipper)
                }
                AuthIdle -> {
                    fragment.binding!!.downloadButton.setViewsEnabledAndVisibleVarargs(false)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val recipients = value as List<Recipient>
                val callback = fragment.recipientsCallback
                // The sheet stays open only when the callback accepts the selection
                if (callback != null && callback(recipients.toList()) == false) {
                    // Dismissal happens only when the callback returns exactly false. A null
                    // callback, or any other return value, keeps the sheet open. The callback
                    // receives a copy of the list made by toList.
                    fragment.dismissAllowingStateLoss()
                }
            }
        }
    }
}
