package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.recipient.RecipientGroup

import androidx.appcompat.view.menu.MenuBuilder

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.data.picker.ActionDataHolder
import app.data.picker.ChannelItem
import app.data.picker.ChannelViewHolder

/**
 * callbackId picks the branch. 0 removes a channel, 1 rebuilds the menus and channel groups, 2
 * forwards a channel list, 3 launches a list update, and anything else loads a job's recipients.
 */
class ScheduleFragmentCallbacks(
    private val fragment: ScheduleRecipientsFragment,
    private val callbackId: Int,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any = when (callbackId) {
        0 -> {
            val holder = p1 as ChannelViewHolder
            val item = holder.item
            if (item != null) {
                val viewModel = fragment.recipientsViewModel
                // An unset value falls back to an empty list, so the remove does nothing. The
                // list is not copied, so the remove changes the list that channelList holds.
                val list: MutableList<ChannelItem> = viewModel.channelList.getValue() ?: mutableListOf<ChannelItem>()
                list.remove(item)
                viewModel.recipients.setValue(list)
                val container = fragment.binding!!.fragmentContainer
                // post queues the follow-up on the view's message queue, so it runs after this
                // callback returns.
                container.post {
                    container.removeView(holder.itemView)
                    fragment.refreshChannelViews()
                }
            }
            Unit
        }

        1 -> {
            val menu = MenuBuilder(fragment.requireContext())
            val types = fragment.recipientsViewModel.channelTypes.getValue() as List<ChannelType>?
            if (types != null) {
                for (channelType in types) {
                    // The type id serves as group, item id and order alike.
                    menu.add(channelType.id, channelType.id, channelType.id, channelType.nameLocalized)
                }
            }
            fragment.adapterPicker.setMenu(menu)
            fragment.dialogPicker.setMenu(menu)
            val channels = fragment.recipientsViewModel.channelList.getValue() as List<ChannelItem>?
            if (channels != null) {
                for (channel in channels) {
                    // Cleared before refilling, so repeated calls do not duplicate groups.
                    channel.groups.clear()
                    val groups = fragment.recipientsViewModel.channelGroups.getValue() as List<Pair<*, *>>?
                    if (groups != null) {
                        val filteredGroups = groups.filter {
                            val channelType = channel.channelType
                            // A channel with no type matches no group and ends up with no
                            // groups.
                            channelType != null && channelType.id == (it.first as ChannelType).id
                        }
                        val groupedRecipients = filteredGroups.flatMap { it.second as Iterable<RecipientGroup> }
                        channel.groups.addAll(groupedRecipients)
                    }
                }
            }
            val list = fragment.recipientsViewModel.channelList.getValue() as List<ChannelItem?>?
            val size = if (null != list) {
                list.size
            } else {
                0
            }
            val groups = fragment.recipientsViewModel.channelGroups.getValue() as List<Pair<*, *>>?
            val groupTypeIds: MutableList<Int> = if (groups != null) {
                groups.map { (it.first as ChannelType).id }.toMutableList()
            } else {
                ArrayList()
            }

            // Walk the channels from last to first, expanding those without a matching group.
            repeat(size) { i ->
                val index = size - i - 1
                // size was read once above and is reused as the index bound, so the list must not
                // shrink during this walk.
                val current = fragment.recipientsViewModel.channelList.getValue() as List<ChannelItem?>?
                if (null != current) {
                    val channel = current.get(index)
                    if (channel != null) {
                        val typeId = channel.channelType?.id
                        if (!groupTypeIds.contains(typeId)) {
                            // Update 1 expands a channel with no matching group, and update 2
                            // collapses one that has a group.
                            fragment.binding!!.fragmentContainer.post(ScheduleViewUpdater(channel, fragment, 1))
                        } else {
                            fragment.binding!!.fragmentContainer.post(ScheduleViewUpdater(channel, fragment, 2))
                        }
                    }
                }
            }
            // Queued after every channel update, so the empty state is computed last. It runs in the
            // tab's view lifecycle: when a new ScheduleAdapter replaces the tabs first, it is dropped
            // with the destroyed view instead of reaching it.
            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { fragment.updateEmptyState() }
            val intArgs = fragment.arguments
            // The 0 default is never used, because the key is checked first.
            val intToSet: Int? = if (intArgs != null && intArgs.containsKey("EXTRA_CHANNEL_TYPE")) {
                fragment.arguments?.getInt("EXTRA_CHANNEL_TYPE", 0)
            } else null
            if (null != intToSet) {
                // The event is logged only when selectChannel returns a type.
                val channelType = fragment.selectChannel(intToSet, false)
                if (channelType != null) {
                    val logger = fragment.appEventLogger
                    logger.logEvent(
                        AppEvent.ChannelUsed,
                        *arrayOf<Pair<String, Any?>>(
                            Pair("channel_type", channelType.id),
                            Pair("channel_name", channelType.name),
                            Pair("channel_pkg_name", channelType.packageName)
                        )
                    )
                }
            }
            Unit
        }

        2 -> {
            val list = p1 as List<ChannelItem>?
            val scheduleViewModel = fragment.scheduleViewModel
            // A null list throws here. postValue allows this to run off the main thread.
            scheduleViewModel?._channelList?.postValue(list!!)
            Unit
        }

        3 -> {
            val list = p1 as List<ActionDataHolder>?
            val viewModel = fragment.recipientsViewModel
            viewModel.viewModelScope.launch { LoadCatalogSuspendLambda(viewModel, list).invoke() }
            Unit
        }

        else -> {
            val jobModel = p1 as JobModel
            fragment.lifecycleScope.launch { ScheduleRecipientsLoader(fragment, jobModel).load() }
            // Drops every observer of jobModel for this view owner, so the load is not started
            // again.
            fragment.recipientsViewModel.jobModel.removeObservers(fragment.viewLifecycleOwner)
            Unit
        }
    }
}
