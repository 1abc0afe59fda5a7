/*
 * Runs one no-argument activity action chosen by an integer fixed at construction, so a single
 * class can serve as several callbacks. Cases 0 and 1 show or hide the ad container and set the
 * inset and fab margins to match. Cases 2 and 4 open the recipient dialog, empty or for the
 * selection. Case 3 deletes the current selection, and any other type reports whether any
 * recipients exist.
 */
package ai.taldatec.app.ui.recipientlists

import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.core.model.recipient.Recipient
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ui.BaseActivity
import app.automation.showFeatureRecipientLists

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
				activity.binding.container.visibility = View.VISIBLE
				with(activity) { binding.container.applyWindowInsetsBottomMargins() }
				with(activity) { binding.fab.applyFabMarginsWithAdView() }
				Unit
			}
			1 -> {
				activity.binding.container.visibility = View.GONE
				with(activity) { binding.container.removeWindowInsetsBottomMargins() }
				BaseActivity.applyMargins(activity, activity.binding.fab, 0)
				Unit
			}
			2 -> {
				activity.showRecipientDialog(null)
				Unit
			}
			3 -> {
				val viewModel = activity.viewModel
				// An absent selection becomes an empty list, and toList hands the coroutine its
				// own copy.
				val currentRecipients = activity.viewModel.success.value ?: ArrayList()
				// Deletion is launched in viewModelScope, so it keeps running after selection mode
				// is exited two lines below.
				viewModel.viewModelScope.launch { deleteRecipientListsCoroutine(viewModel, currentRecipients.toList()) }
				activity.appEventLogger.logEvent(AppEvent.RecipientListDeleted)
				activity.exitSelectionMode()
				Unit
			}
			4 -> {
				val selected = activity.viewModel.success.value
				if (selected != null) {
					// singleOrNull gives null for an empty list or one with more than one item, so
					// the dialog opens only for exactly one selection.
					val recipient = selected.singleOrNull()
					if (recipient != null) {
						activity.showRecipientDialog(recipient)
					}
				}
				Unit
			}
			else -> {
				// With no count posted, total is 0 and the result is false.
				val total = activity.viewModel.recipients.value ?: 0
				total > 0
			}
		}
	}
}
