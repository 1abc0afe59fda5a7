/*
 * Deletes the given recipients through the view model's repository, reloads the selected list's
 * recipients, then publishes a copy of the deleted ones.
 */
package ai.taldatec.app.ui.recipientlists

import ai.taldatec.core.model.recipient.Recipient

internal class DeleteRecipientsCoroutine(

        private val viewModel: RecipientListViewModel,
        private val list: MutableList<Recipient>

) {

    suspend fun run() {

        viewModel.apply {

            dataRepository.apply {

                deleteRecipients(list)

                // An unset selection falls back to id 0.
                recipientListLiveData.value = getRecipientList(selectedRecipientMutable.value?.id ?: 0)?.listOfRecipients

                deletedRecipients.value = list.toMutableList()
            }

        }

    }

}
