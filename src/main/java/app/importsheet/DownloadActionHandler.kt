/*
 * Acts on a finished download from the two buttons of a confirmation sheet. Action 0 opens the
 * file through an app chooser, and any other action either shows the system downloads screen or
 * passes the file name to the sheet's picker launcher. The two secondary constructors choose the
 * action only by the order of their arguments, so swapping the fragment and the download switches
 * the behaviour. invoke returns false on every path.
 */
package app.importsheet

import ai.taldatec.app.R
import ai.taldatec.app.data.remote.api.utils.ApiDownload
import android.content.Intent
import android.view.View
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatDialog
import app.dialog.showMessage

class DownloadActionHandler private constructor(
    private val action: Int,
    private val fragment: RecipientSelectionSheet,
    private val download: ApiDownload,
) : Function2<View, AppCompatDialog, Any> {

    /** Opens the downloaded file in an app chosen by the user. */
    constructor(fragment: RecipientSelectionSheet, download: ApiDownload) : this(0, fragment, download)

    /** Shows the system downloads screen, or hands the file name to [RecipientSelectionSheet.pickerLauncher]. */
    constructor(download: ApiDownload, fragment: RecipientSelectionSheet) : this(1, fragment, download)

    override fun invoke(view: View, dialog: AppCompatDialog): Any {
        when (action) {
            0 -> {
                val context = fragment.requireContext()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(download.uri, download.mime)
                // The read grant lets whichever app the user picks open the content URI of the
                // download.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    context.startActivity(Intent.createChooser(intent, fragment.getString(R.string.download_open_with)))
                } catch (e: Exception) {
                    // If starting the chooser throws, the exception's message is shown in the
                    // sheet's flipper, or the generic error text when there is no message.
                    showMessage(fragment.requireContext(), e.message ?: fragment.getString(R.string.generic_error), 0, fragment.binding!!.flipper as ViewFlipper)
                }
            }
            else -> {
                // Public downloads can be browsed in the system downloads screen; for any other
                // location the file name goes to the picker launcher.
                if (download.isPublicDownloads) {
                    fragment.requireContext().startActivity(Intent(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS))
                } else {
                    fragment.pickerLauncher.launch(download.fileName)
                }
            }
        }
        return false
    }
}
