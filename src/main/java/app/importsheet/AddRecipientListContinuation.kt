/*
 * Saves the recipient as a new recipient list, writes the returned id back onto it, adds it to the
 * sheet's items, restarts recipient observation and then opens the list screen for it.
 */
package app.importsheet

import ai.taldatec.app.ui.recipientlists.RecipientListActivity
import ai.taldatec.core.model.recipient.Recipient
import android.content.Intent
import kotlinx.coroutines.CoroutineScope

class AddRecipientListContinuation(
    private val fragment: RecipientSelectionSheet,
    private val recipient: ai.taldatec.core.model.recipient.Recipient
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val id = fragment.dataRepository.value.insertRecipientList(recipient)
        recipient.id = id
        fragment.items.add(recipient)
        fragment.observeRecipients()
        fragment.requireContext().startActivity(
            Intent(
                fragment.requireContext(),
                RecipientListActivity::class.java
            ).apply {
                // If the recipient's id is still null here, the extra falls back to 0L.
                putExtra("EXTRA_RECIPIENT_LIST_ID", recipient.id ?: 0L)
            })
        return
    }
}
