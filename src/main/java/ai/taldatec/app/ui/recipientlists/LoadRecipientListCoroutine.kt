/*
 * Fetches the recipient list with the given id from the repository and sets it as the view model's
 * selected recipient list.
 */
package ai.taldatec.app.ui.recipientlists

internal class LoadRecipientListCoroutine(

        private val viewModel: RecipientListViewModel,
        private val recipientListId: Long

) {

    suspend fun run() {

        viewModel.apply {

            dataRepository.apply {
                selectedRecipientMutable.value = getRecipientList(recipientListId)
            }

        }

    }

}
