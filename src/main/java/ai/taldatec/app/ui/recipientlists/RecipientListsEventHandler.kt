/*
 * Handles one-argument events from list rows, channel chips and observers, choosing the case by an
 * integer fixed at construction. Each case casts the payload to the type it expects, and a payload
 * of another type throws ClassCastException. Selection lives in the view model's success list,
 * which the row cases edit and reassign so observers fire. Chip models live in its saving list and
 * are matched to chip views through ComponentCache. The last case returns whether a row's
 * recipient is selected, and every other case returns Unit.
 */
package ai.taldatec.app.ui.recipientlists

import app.ads.AdPlacement
import ai.taldatec.app.R
import ai.taldatec.app.data.local.entities.channel.ChannelTypeEntity
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.recipient.Recipient
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.ui.recipientchannels.ChannelChipHolder
import app.ui.recipientchannels.ChannelChipModel
import kotlinx.coroutines.launch
import app.recipients.row.RecipientRowView
import app.ui.ComponentCache
import androidx.core.view.isVisible

/**
 * Handles list, chip and selection events of [RecipientListsActivity], chosen by [eventType].
 */
class RecipientListsEventHandler(
	private val activity: RecipientListsActivity,
	private val eventType: Int,
) : (Any?) -> Any? {

	override fun invoke(eventPayload: Any?): Any? {
		return when (eventType) {
			0 -> {
				val rowView = eventPayload as RecipientRowView
				val recipient =
					rowView.payload as Recipient?
				if (recipient != null) {
					// A checked box adds the row's recipient once and skips duplicates. An
					// unchecked box always removes it and reassigns the list, so observers fire
					// even if the recipient was not there.
					if (rowView.isBoxChecked()) {
						val selected = activity.viewModel.mutableSuccess.value ?: ArrayList()
						if (!selected.contains(recipient)) {
							selected.add(recipient)
							activity.viewModel.mutableSuccess.value = selected
						}
					} else {
						val selected = activity.viewModel.mutableSuccess.value ?: ArrayList()
						selected.remove(recipient)
						activity.viewModel.mutableSuccess.value = selected
					}
				}

				// The count is read after the update. Duplicate stays visible only when exactly
				// one item is selected, and a count of 0 leaves selection mode.
				val selectedCount = activity.viewModel.success.value?.size ?: 0
				if (activity.selectionMode) {
					val title = activity.getString(
						R.string.titled_recipient_lists_selected_count, selectedCount
					)
					activity.binding.toolbar.title = title
					activity.binding.toolbar.menu.findItem(R.id.delete).isVisible = true
					activity.binding.toolbar.menu
						.findItem(R.id.duplicate).isVisible = selectedCount == 1
				}
				if (selectedCount == 0) {
					activity.exitSelectionMode()
				}
				Unit
			}
			1 -> {
				@Suppress("UNCHECKED_CAST")
				val allChannelTypes = eventPayload as List<ChannelType>

				// The chip model list starts empty before the chips are rebuilt.
				activity.viewModel.mutableSaving.value = ArrayList()

				// Keeps the first and the last chip of the group.
				activity.binding.chips.removeViews(1, activity.binding.chips.childCount - 2)

				// Example: with 5 chips, the removeViews call above drops indices 1 to 3. Each
				// channel type then gets a new chip, and the chip whose id matches the selected
				// channel type is checked.
				for (channelType in allChannelTypes) {
					val chipModel = ChannelChipModel(channelType)
					activity.addChannelView(chipModel)

					val isSelected = activity.viewModel.selectedChannelType.value?.id == channelType.id
					if (isSelected) {
						(ComponentCache.getOrCreateBinding(chipModel) as ChannelChipHolder?)?.itemView?.let { view ->
							activity.binding.chips.check(view.id)
						}
					}
				}

				activity.viewModel.error.removeObservers(activity)
				Unit
			}
			2 -> {
				val channelType = eventPayload as ChannelType?
				if (channelType != null) {
					// With no chip models the case returns at once. A channel without a matching
					// chip does nothing, and the reload runs only when the chip's view exists.
					val items = activity.viewModel.saving.value ?: return Unit
					val match = items.find { it.channel?.id == channelType.id }

					if (match != null) {
						(ComponentCache.getOrCreateBinding(match) as ChannelChipHolder?)?.itemView?.let { view ->
							activity.binding.chips.check(view.id)
							ProgressView.reset(activity.binding.progress)
							activity.viewModel.reloadRecipients()
						}
					}
				} else {
					// A null channel type means "all", so the all chip is checked and the
					// recipients reload.
					activity.binding.chips.check(R.id.all_chip)
					ProgressView.reset(activity.binding.progress)
					activity.viewModel.reloadRecipients()
				}
				Unit
			}
			3 -> {
				@Suppress("UNCHECKED_CAST")
				val recipients = eventPayload as List<Any?>
				val viewModel = activity.viewModel
				// The recount runs in viewModelScope while the adapter is refilled here.
				viewModel.viewModelScope.launch { countRecipientListsCoroutine(viewModel) }
				val adapter = activity.getAdapter()
				if (adapter != null) {
					adapter.selectionMode = activity.selectionMode
					adapter.hasFooter = true
					adapter.clear()
					adapter.addAll(recipients)
					activity.binding.progress.isVisible = false

					// The preview wins over the catalog item. Both are cleared after use so the
					// scroll happens once, and a null id is looked up as 0.
					val target = viewModel.preview.value
						?: viewModel.catalogItems.value as Recipient?

					if (target != null) {
						val idx = adapter.indexOfId(target.id ?: 0L)
						// An id not in the adapter gives -1 and leaves the scroll position
						// unchanged.
						if (idx != -1) {
							activity.binding.recycler.scrollToPosition(idx)
						}
						viewModel.mutablePreview.value = null
						viewModel.mutableCatalogItems.value = null
					} else {
						activity.binding.recycler.scrollToPosition(0)
					}
				}
				Unit
			}
			4 -> {
				val count = eventPayload as Int?
				activity.setupBanner()
				// A null count hides the card as any non-zero count does; only exactly 0 shows it.
				if (count == 0) {
					activity.binding.card.isVisible = true
				} else {
					activity.binding.card.isVisible = false
				}
				Unit
			}
			5 -> {
				val dbChannelType = eventPayload as ChannelTypeEntity
				val chip = ChannelChipModel(dbChannelType.asCoreModel)
				activity.addChannelView(chip)
				// chip.channel!! throws when the model has no channel. postValue delivers the
				// selection to observers later, on the main thread.
				activity.viewModel.mutableSelectedChannelType.postValue(chip.channel!!)
				Unit
			}
			// A channel type was renamed. The chip text is updated first, then every recipient row
			// of that channel type.
			6 -> {
				val dbChannelType = eventPayload as ChannelTypeEntity

				val match = activity.viewModel.saving.value?.find { it.channel?.id == dbChannelType.id }

				// With no matching chip, only the recipient rows below are updated.
				if (match != null) {
					val holder = ComponentCache.getOrCreateBinding(match) as ChannelChipHolder?

					if (holder != null) {
						val updatedModel = dbChannelType.asCoreModel
						holder.channel?.channel = updatedModel
						holder.binding.root.text = updatedModel?.nameLocalized
					}
				}

				val adapter = activity.getAdapter()
				if (adapter != null) {
					val headerCount = adapter.headerCount
					// The loop converts adapter
					// positions to data indexes: with headerCount 1 and lastDataPosition 4,
					// positions 1..3 read items 0..2.
					val lastDataPosition = adapter.getLastDataPosition()
					for (i in headerCount..<lastDataPosition) {
						// Only the name of each matching row's channel type object is changed in
						// place; the rows are then redrawn by the notify call.
						val item = adapter.getItem(i - adapter.headerCount) as Recipient?
						item?.channelType?.takeIf { it.id == dbChannelType.id }?.let { channel ->
							channel.name = dbChannelType.nameLocalized
						}
					}
					adapter.notifyItemRangeChanged(
						headerCount, lastDataPosition
					)
				}
				Unit
			}
			7 -> {
				val dbChannelType = eventPayload as ChannelTypeEntity

				val match = activity.viewModel.saving.value?.find { it.channel?.id == dbChannelType.id }

				if (match != null) {
					// The model is removed from the list and the list reassigned so observers see
					// the change. The selection is cleared even when no chip matched.
					val mutableList = activity.viewModel.saving.value ?: ArrayList()
					mutableList.remove(match)
					activity.viewModel.mutableSaving.value = mutableList

					val holder = ComponentCache.getOrCreateBinding(match) as ChannelChipHolder?

					if (holder != null) {
						activity.binding.chips.removeView(holder.itemView)
					}
				}
				activity.viewModel.mutableSelectedChannelType.postValue(null)
				Unit
			}
			8 -> {
				val recipientList = eventPayload as Recipient?
				if (recipientList != null) {
					val intent = Intent(activity, RecipientListActivity::class.java)
					// A null id is sent as 0. Logging and the interstitial follow the start of the
					// list screen.
					intent.putExtra("EXTRA_RECIPIENT_LIST_ID", recipientList.id ?: 0L)
					activity.startActivity(intent)
					activity.appEventLogger.logEvent(AppEvent.RecipientListCreated)
					activity.adsService.showInterstitial(activity, AdPlacement.INTER_RECIPIENT_LIST_CREATED)
				}
				Unit
			}
			9 -> {
				// Only the payload type is checked; the row itself is not used.
				eventPayload as RecipientRowView
				activity.enterSelectionMode()
				Unit
			}
			10 -> {
				val recipientList = eventPayload as Recipient?
				if (recipientList != null) {
					activity.appEventLogger.logEvent(AppEvent.RecipientListUpdated)
					activity.adsService.showInterstitial(activity, AdPlacement.INTER_RECIPIENT_LIST_UPDATED)
				}
				Unit
			}
			else -> {
				// Returns false for a row without a recipient or when no selection exists.
				val rowView = eventPayload as RecipientRowView
				val recipient =
					rowView.payload as Recipient? ?: return false
				return activity.viewModel.success.value?.contains(recipient) ?: false
			}
		}
	}
}
