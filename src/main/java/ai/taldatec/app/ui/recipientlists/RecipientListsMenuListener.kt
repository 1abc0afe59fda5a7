/*
 * Turns chip-group checks and toolbar menu clicks into view model updates and action handler
 * calls. A check selects the channel type of the chip model whose view id equals the first checked
 * id. No checked chip, no match or a model without a channel selects null. Delete and duplicate
 * clicks run actions 3 and 4 of RecipientListsActionHandler through the callback of
 * showFeatureRecipientLists.
 */
package ai.taldatec.app.ui.recipientlists

import ai.taldatec.app.R
import android.view.MenuItem
import app.ui.recipientchannels.ChannelChipHolder
import com.google.android.material.chip.ChipGroup
import app.automation.showFeatureRecipientLists
import app.ui.ComponentCache

internal class RecipientListsMenuListener(
        private val activity: RecipientListsActivity,
) {

	fun onSelectionChanged(group: ChipGroup, selection: ArrayList<*>) {
		if (!selection.isEmpty()) {
			// Finds the chip model whose chip view has the first checked id.
			val channelModel = activity.viewModel.saving.value?.find { item ->
				(ComponentCache.getOrCreateBinding(item) as ChannelChipHolder?)?.let { holder ->
					holder.itemView?.id == selection[0]
				} == true
			}

			if (channelModel?.channel != null) {
				// postValue means observers get the new channel type only after this call returns.
				activity.viewModel.mutableSelectedChannelType.postValue(channelModel.channel)
			} else {
				activity.viewModel.mutableSelectedChannelType.postValue(null)
			}
		} else {
			activity.viewModel.mutableSelectedChannelType.postValue(null)
		}
	}

	fun onMenuItemClick(menuItem: MenuItem): Boolean {
		// Returning false for other items lets the menu's other handling process them.
		return when (menuItem.itemId) {
			R.id.delete -> {
				activity.premiumAccessManager.showFeatureRecipientLists(activity, callback = { RecipientListsActionHandler(activity, 3)() })
				true
			}
			R.id.duplicate -> {
				activity.premiumAccessManager.showFeatureRecipientLists(activity, callback = { RecipientListsActionHandler(activity, 4)() })
				true
			}
			else -> {
				false
			}
		}
	}
}
