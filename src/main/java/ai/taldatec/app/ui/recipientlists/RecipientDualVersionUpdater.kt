/*
 * Sets the selected recipient's dual version, saves it through the view model's repository, then
 * posts it as the new selection and as an update event.
 */
package ai.taldatec.app.ui.recipientlists

import ai.taldatec.core.model.recipient.Recipient

class RecipientDualVersionUpdater(
        private val outerViewModel: RecipientListViewModel,
        private val dualVersion: Int?,
) {

	suspend fun update() {
		// With no selected recipient, returns without saving or posting anything.
		val recipient: Recipient =
				outerViewModel.selectedRecipient.getValue() ?: return

		// Changes the selected recipient object itself, so the same object is then saved and
		// posted.
		recipient.dualVersion = dualVersion
		outerViewModel.dataRepository.updateRecipient(recipient)
		outerViewModel.mutableSelectedRecipient.postValue(recipient)
		outerViewModel.mutableRecipientUpdate.postValue(recipient)
	}
}
