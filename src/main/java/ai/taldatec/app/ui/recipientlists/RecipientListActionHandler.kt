/*
 * Dispatches UI callbacks for the recipient list screen, with the action number fixed at
 * construction choosing the branch that handles the untyped argument. Branches 1 and 2 route
 * removals through the feature guard to the activity, 3 loads the channel type and then the groups
 * in the view model's scope, and 6 builds the recipients view and installs handlers for the other
 * actions. The other branches push additions, deletions, dual version changes and selection clicks
 * into the view that ComponentCache holds for the activity's recipient channel data. Guarded
 * removals return true, the rest Unit.
 */
package ai.taldatec.app.ui.recipientlists

import app.automation.showFeatureRecipientLists
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.core.model.recipient.Recipient
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.data.picker.RecipientInfoDataHolder
import app.ui.recipientchannels.ChannelRecipientsView
import app.ui.recipientchannels.RecipientChannelData
import app.ui.ComponentCache
import androidx.core.view.isVisible

class RecipientListActionHandler(
        private val activity: RecipientListActivity,
        private val action: Int
) : (Any?) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        return when (action) {

            //forwards the click to the selection handler of the recipients view
            0 -> {

                // The cast only checks the argument type; any other type throws
                // ClassCastException.
                p1 as ProgressView

                activity.recipientListChannelFragment?.let {
                    // When no channel data is set yet, or no view is bound, the click is dropped.
                    val channelView = ComponentCache.getOrCreateBinding(it) as ChannelRecipientsView?
                    channelView?.apply {
                        selectionHandler?.invoke(this)
                    }
                }

                Unit
            }

            //removes a single recipient if the guard lets the action through
            1 -> {

                // A null holder is passed on to deleteRecipient as it is.
                val holder = p1 as RecipientInfoDataHolder?

                activity.actionGuard.showFeatureRecipientLists(activity, callback = { activity.deleteRecipient(holder) })
                // Returns true whether or not the guard lets the deletion run.
                true
            }

            //removes several recipients if the guard lets the action through
            2 -> {

                val recipientInfoDataHolders = (p1 as List<RecipientInfoDataHolder>)

                activity.actionGuard.showFeatureRecipientLists(activity, callback = { activity.deleteRecipients(recipientInfoDataHolders) })
                true
            }

            //shows the recipient list's name and loads its channel type and groups
            3 -> {

                val recipient = p1 as Recipient?

                activity.supportActionBar?.title = recipient?.name

                // Groups load once the channel type is set: the recipients' view, built when they are in, needs both.
                activity.viewModel.apply {
                    viewModelScope.launch {
                        SelectChannelTypeCoroutine(this@apply).run()
                        LoadRecipientGroupsCoroutine(this@apply).run()
                    }
                }


                Unit
            }

            //applies the dual version of the given recipient to the recipients view
            4 -> {

                val recipient = p1 as Recipient
                val dualVersion = recipient.dualVersion

                activity.recipientListChannelFragment?.let {
                    val channelView = ComponentCache.getOrCreateBinding(it) as ChannelRecipientsView?
                    channelView?.apply {
                        // The view's data holder and its recipient both get the same version
                        // before the menu picker is redrawn.
                        dataHolder?.apply {
                            this.dualVersion = dualVersion
                            this.recipient?.dualVersion = dualVersion
                        }
                        refreshMenuPicker()
                    }
                }

                Unit
            }

            //updates the selected recipient list when its recipients change
            5 -> {

                // The list itself is not used; only the currently selected recipient list is
                // saved.
                p1 as List<*>?

                activity.viewModel.apply {
                    // With no selected list nothing is saved and invoke returns Unit right here.
                    val recipient = selectedRecipientMutable.value ?: return Unit
                    viewModelScope.launch { dataRepository.updateRecipientList(recipient) }
                }

                Unit
            }

            //builds the recipients view for the loaded recipients
            6 -> {

                val loadedRecipients = p1 as List<Recipient>?

                activity.binding.listProgressView.hide()

                // Example: a null or empty list shows the message layout, while three recipients
                // hide it.
                activity.binding.messageLayout.visibility =
                    if (loadedRecipients.isNullOrEmpty()) View.VISIBLE else View.GONE

                val binding = activity.binding

                activity.apply {

                    val recipient = viewModel.selectedRecipient.value
                    // Groups come from selectionState, falling back to an empty list.
                    val groups = viewModel.selectionState.value ?: mutableListOf()
                    // Each recipient is wrapped with the selected list's channel type; a null list
                    // gives an empty ArrayList.
                    val recipients =
                        loadedRecipients?.map {
                            RecipientInfoDataHolder(
                                it,
                                viewModel.selectedRecipient.value?.channelType
                            )
                        }
                            ?.let { ArrayList(it) } ?: ArrayList()

                    val data = RecipientChannelData().apply {
                        this.recipient = recipient
                        this.groups = groups
                        this.recipients = recipients
                    }

                    // Stored on the activity so the other actions reach the same view through
                    // ComponentCache.
                    recipientListChannelFragment = data

                    // Unlike the other branches, the activity is passed along with the data here.
                    val channelView = ComponentCache.getOrCreateBinding(data, this) as ChannelRecipientsView?

                    val root = channelView?.run {
                        // Wires removals back into actions 1 and 2; the (activity, channelView)
                        // constructor order selects the picker mode.
                        selectionHandler = RecipientSyncHandler(this@apply, this)
                        removeFilter = RecipientListActionHandler(this@apply, 1)
                        removeListFilter = RecipientListActionHandler(this@apply, 2)
                        // Dual version changes from the view go to the activity with only the
                        // version.
                        dualVersionListener = { _, version -> this@apply.onDualVersionChanged(version) }
                        this.itemView
                    }

                    binding.messageView.addView(root)

                    // Drops this activity's observers of the recipient list once the view is
                    // built, so later emissions no longer reach them.
                    viewModel.recipientList.removeObservers(this)
                }

                Unit
            }

            //called when a recipient is added to this recipient list
            7 -> {

                val recipient = p1 as Recipient?

                activity.recipientListChannelFragment?.let {
                    val channelView = ComponentCache.getOrCreateBinding(it) as ChannelRecipientsView?

                    channelView?.apply {
                        // A null recipient throws here, but only when a view exists.
                        addRecipient(recipient!!)
                    }
                }

                activity.apply {
                    broadcastRecipientsUpdated()
                    // The empty message is hidden since the list now holds at least one entry.
                    binding.messageLayout.visibility = View.GONE
                }

                Unit
            }

            //called when multiple recipients are added to this recipient list
            8 -> {

                // A null list throws at the loop; each recipient looks up the view again.
                val recipients = p1 as List<Recipient>?

                for (recipient in recipients!!) {
                    activity.apply {
                        recipientListChannelFragment?.let {
                            val channelView = ComponentCache.getOrCreateBinding(it) as ChannelRecipientsView?

                            channelView?.apply {
                                addRecipient(recipient)
                            }
                        }
                    }
                }

                activity.apply {
                    broadcastRecipientsUpdated()
                    binding.messageLayout.visibility = View.GONE
                }

                Unit
            }

            //called when one or more recipients are deleted
            else -> {

                // A null list removes nothing but still broadcasts the update.
                val list = p1 as List<Recipient>?
                activity.apply {

                    recipientListChannelFragment?.let {

                        val channelView = ComponentCache.getOrCreateBinding(it) as ChannelRecipientsView?

                        channelView?.apply {
                            dataHolder?.let { holder ->
                                val selection = mutableListOf<RecipientInfoDataHolder>()

                                holder.recipients.forEach {
                                    // Matching uses equals on Recipient, so a deleted recipient is
                                    // removed only if it compares equal to the view's copy.
                                    if (list != null && list.contains(it.recipient)) {
                                        selection.add(it)
                                    }
                                }

                                removeRecipients(selection)
                            }
                        }
                    }
                }

                // Broadcasts even when no view exists.
                activity.broadcastRecipientsUpdated()

                Unit
            }

        }
    }
}
