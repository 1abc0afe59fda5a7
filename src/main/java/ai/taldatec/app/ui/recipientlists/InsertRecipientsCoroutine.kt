/*
 * Attaches the given recipients to the selected list, bulk-inserts them, writes back their ids,
 * reloads the list's recipients and publishes the inserted ones.
 */
package ai.taldatec.app.ui.recipientlists

import ai.taldatec.core.model.recipient.Recipient

internal class InsertRecipientsCoroutine(

        private val viewModel: RecipientListViewModel,
        private val list: MutableList<Recipient>

) {

    suspend fun run() {

        viewModel.apply {

            dataRepository.apply {

                list.forEach {
                    it.parentId = selectedRecipientMutable.value?.id
                }

                // Ids are matched by position, so the returned ids must follow the order of the
                // list passed in.
                insertBulkRecipients(list.toList()).forEachIndexed { index, id ->
                    list[index].id = id
                }

                recipientListLiveData.value = getRecipientList(selectedRecipientMutable.value?.id ?: 0)?.listOfRecipients
            }

            insertedRecipients.value = list
        }

    }

}
