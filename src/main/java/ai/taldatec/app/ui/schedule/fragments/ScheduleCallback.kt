/*
 * One callback class serves several fragment events, with kind picking the branch and the untyped
 * value cast to what that branch expects, so a mismatched value throws ClassCastException. Kind 0
 * turns a loaded job's tasks into action holders, shows them and adds them to the view model. Kind
 * 1 removes an action editor and kind 2 opens the attachment picker for one. Kind 3 stores a
 * bucket id on the schedule, and kind 4 fills both menu pickers from action types and applies a
 * preselected type. Any other kind posts a task list to the schedule view model.
 */
package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.core.model.action.ActionType
import androidx.lifecycle.viewModelScope
import app.data.picker.ActionDataHolder
import app.data.picker.ActionEditorView
import app.data.picker.AttachmentItem
import app.data.picker.BucketItem
import holders.PollOptionItem
import kotlinx.coroutines.launch
import androidx.appcompat.view.menu.MenuBuilder

class ScheduleCallback(private val fragment: ScheduleActionsFragment, private val kind: Int) :
    (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val job = value as JobModel?
                with(fragment) {
                    // A null job or null task list skips all mapping, but the observers are still
                    // removed below.
                    job?.tasks?.let { it ->
                        if (it.isEmpty()) {
                            // An empty task list only refreshes the empty state; the mapping and
                            // loops below then run over nothing.
                            updateEmptyState()
                        }

                        // Every null list on a task becomes an empty mutable list so editors can
                        // add to it later, and poll options are numbered from 1, so the first
                        // option gets position 1.
                        val actions = it.map { model ->
                            ActionDataHolder(
                                action = model.actionType?.asCoreModel,
                                message = model.entity?.message,
                                title = model.entity?.title,
                                attachmentDataHolders = model.attachments?.map { entity ->
                                    AttachmentItem(entity.asCoreModel)
                                }?.toMutableList() ?: mutableListOf(),
                                bucketDataHolders = model.buckets?.map { bucket ->
                                    BucketItem(bucket.asCoreModel)
                                }?.toMutableList() ?: mutableListOf(),
                                iterationCount = model.config?.iterations,
                                switchAccount = model.config?.switchAccount,
                                pollOptionDataHolders = model.entity?.pollOptions?.mapIndexed { index, option ->
                                    PollOptionItem(option, index + 1)
                                }?.toMutableList() ?: mutableListOf(),
                                multipleOptions = model.config?.multipleOptions,
                                reviewRating = model.entity?.reviewRating,
                            )
                        }

                        actions.forEach { action ->
                            addActionView(action, false)
                            // Hiding the progress view inside the loop means it stays visible when
                            // there are no tasks.
                            binding!!.progressView.visibility = android.view.View.GONE
                        }
                        val actionsViewModel = viewModel
                        // The view model gets the same holders in the same order as the views, but
                        // in a launched coroutine that finishes after this callback returns.
                        actionsViewModel.viewModelScope.launch {
                            actions.forEach { action ->
                                actionsViewModel.addActionItem(action)
                            }
                        }
                    }
                }

                // The job is only needed once, so stop observing it
                with(fragment) {
                    // This runs even when job or its tasks are null.
                    viewModel.matchingChannels.removeObservers(viewLifecycleOwner)
                }
            }
            1 -> {
                val viewHolder = value as ActionEditorView
                val action = viewHolder.action
                if (action != null) {
                    with(fragment) {
                        // When actionItems holds no list, an empty one is used, so nothing is
                        // removed but an empty list is still stored.
                        val items: MutableList<ActionDataHolder> =
                            viewModel.actionItems.value ?: ArrayList()
                        items.remove(action)
                        viewModel.actionItemsData.value = items
                        binding!!.actionsContainer.removeView(viewHolder.itemView)
                        // Positions are renumbered only after the editor's view has left the
                        // container.
                        updateActionPositions()
                    }
                }
            }
            2 -> {
                val viewHolder = value as ActionEditorView
                with(fragment) {
                    // postValue applies the editor later, so the picker may already be showing
                    // when currentActionView updates.
                    viewModel.currentActionView.postValue(viewHolder)
                    attachmentMenuPicker.show()
                }
            }
            3 -> {
                val id = value as Long
                with(fragment) {
                    getScheduleViewModel()?.addSearchTerm("feature_buckets")
                    getScheduleViewModel()?.let { schedule ->
                        val key = "feature_buckets".trim()
                        if (key.isNotEmpty()) {
                            // Stores the bucket id under the feature_buckets key, replacing any id
                            // stored before.
                            schedule.featureValues[key] = id
                        }
                    }
                }
            }
            4 -> {
                val types = value as List<ActionType>
                with(fragment) {
                    // Each type's id serves as group, item id and order, so the menu sorts by id:
                    // types with ids 5 then 2 appear as 2 then 5.
                    val menu = MenuBuilder(requireContext())
                    for (i in types.indices) {
                        val type = types[i]
                        menu.add(type.id, type.id, type.id, type.nameLocalized)
                    }
                    // Both pickers receive the same MenuBuilder instance.
                    primaryMenuPicker.setMenu(menu)
                    secondaryMenuPicker.setMenu(menu)

                    val actionTypeId =
                        if (arguments?.containsKey("EXTRA_ACTION_TYPE") == true) {
                            arguments?.getInt("EXTRA_ACTION_TYPE", 0)
                        } else {
                            null
                        }
                    if (actionTypeId != null) {
                        // The preselected type is added once, not again on each catalog reload.
                        arguments?.remove("EXTRA_ACTION_TYPE")
                        // The event is logged only when highlightActionType returns a type for the
                        // id.
                        val type = highlightActionType(actionTypeId)
                        if (type != null) {
                            appEventLogger.logEvent(
                                AppEvent.ActionUsed,
                                "action_type" to type.id,
                                "action_name" to type.name
                            )
                        }
                    }
                }
            }
            else -> {
                // This branch needs a non-null list once a schedule view model exists, because the
                // !! below throws on null.
                val list = value as List<*>?
                fragment.getScheduleViewModel()?.let { schedule ->
                    schedule.taskItems.postValue(list!! as MutableList<ActionDataHolder>)
                }
            }
        }
    }
}
