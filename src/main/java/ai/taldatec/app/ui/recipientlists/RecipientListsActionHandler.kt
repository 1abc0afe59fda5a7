package ai.taldatec.app.ui.recipientlists

import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.core.model.recipient.Recipient
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import uikit.applyMargins

/**
 * Runs the ad, dialog and selection actions of [RecipientListsActivity], chosen by [actionType].
 */
internal class RecipientListsActionHandler(
        private val activity: RecipientListsActivity,
        private val actionType: Int,
) : () -> Any? {

	override fun invoke(): Any? {
		return when (actionType) {
			0 -> {
				// While the ad shows, the add button margins are adjusted for the ad view.
				activity.binding.adContainer.visibility = View.VISIBLE
				activity.applyWindowInsetsBottomMargins(activity.binding.adContainer)
				activity.applyFabMarginsWithAdView(activity.binding.addRecipientListButton)
				Unit
			}
			1 -> {
				activity.binding.adContainer.visibility = View.GONE
				activity.removeWindowInsetsBottomMargins(activity.binding.adContainer)
				// Without the ad, the add button margin goes back to 0.
				activity.applyMargins(activity.binding.addRecipientListButton, 0)
				Unit
			}
			2 -> {
				activity.showRecipientDialog(null)
				Unit
			}
			3 -> {
				val viewModel = activity.viewModel
				// The selection is handed to the delete coroutine before exitSelectionMode runs. A
				// null selection deletes from an empty list.
				val currentRecipients = activity.viewModel.success.value ?: ArrayList()
				viewModel.viewModelScope.launch(block =
					DeleteRecipientListsCoroutine(viewModel, currentRecipients))
				activity.eventLogger.logEvent(AppEvent.RecipientListDeleted)
				activity.exitSelectionMode()
				Unit
			}
			4 -> {
				val selected = activity.viewModel.success.value
				if (selected != null) {
					// singleOrNull gives null unless exactly one item is selected, so duplicate
					// does nothing otherwise.
					val recipient = selected.singleOrNull() as Recipient?
					if (recipient != null) {
						activity.showRecipientDialog(recipient)
					}
				}
				Unit
			}
			else -> {
				// A null count counts as 0, giving false.
				val total = activity.viewModel.recipients.value ?: 0
				total > 0
			}
		}
	}
}
