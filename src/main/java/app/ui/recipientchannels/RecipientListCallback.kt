/*
 * Adapts group-view remove and select events to ChannelRecipientsView: kind 0 handles one
 * RecipientInfoDataHolder, and any other kind handles a list of them. A filter returning true
 * vetoes the removal.
 */
package app.ui.recipientchannels

import app.data.picker.RecipientGroupView
import app.data.picker.RecipientInfoDataHolder

internal class RecipientListCallback(
    private val owner: ChannelRecipientsView,
    private val kind: Int
) : Function2<RecipientGroupView?, Any?, Unit> {
    override fun invoke(view: RecipientGroupView?, data: Any?) {
        when (kind) {
            0 -> {
                val recipient = data as RecipientInfoDataHolder
                // A missing filter and a false result both proceed: the holder leaves the data
                // list first, then its group view.
                if (owner.removeFilter?.invoke(recipient) != true) {
                    owner.dataHolder?.recipients?.remove(recipient)
                    owner.removeRecipient(recipient, false)
                }
            }
            else -> {
                val recipients = data as List<RecipientInfoDataHolder>
                if (owner.removeListFilter?.invoke(recipients) != true) {
                    owner.removeRecipients(recipients)
                }
            }
        }
    }
}
