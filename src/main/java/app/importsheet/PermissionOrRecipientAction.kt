/*
 * Two-argument callback for the recipient sheet, chosen by actionId. Id 0 opens the system
 * accessibility settings. Any other id turns a manually entered number and an optional channel
 * into a new Recipient and hands it to BackupSettingsFragment in the view lifecycle scope.
 */
package app.importsheet

import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.recipient.Recipient
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatDialog

class PermissionOrRecipientAction(
    private val fragment: RecipientSelectionSheet,
    private val actionId: Int,
) : (Any?, Any?) -> Any {
    override fun invoke(first: Any?, second: Any?): Any {
        val q = fragment
        when (actionId) {
            0 -> {
                // The casts only enforce the argument types, so a caller passing anything else
                // gets a ClassCastException.
                first as View
                second as AppCompatDialog

                val context = fragment.requireContext()

                val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                // Checking resolveActivity first avoids an ActivityNotFoundException on devices
                // that have no such settings screen.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }

                return false
            }
            else -> {
                val manualNumber = first as String?
                val selectedChannel = second as ChannelType?

                if (!manualNumber.isNullOrEmpty()) {
                    val newRecipient = Recipient(
                        null,
                        manualNumber,
                        null,
                        null,
                        null,
                        selectedChannel?.id,
                        1
                    )

                    q.viewLifecycleOwner.lifecycleScope
                        .launch(block = BackupSettingsFragment(q, newRecipient))
                }

                return Unit
            }
        }
    }
}
