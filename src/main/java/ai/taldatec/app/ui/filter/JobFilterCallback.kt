/*
 * Runs each filter screen event through one callable, chosen by type. Type 0 rebuilds every filter
 * group from a list of Filter. Type 1 replaces the label chips with a list of Label. Type 2
 * rebinds one label chip after that label changes. Any other type removes a label chip. Every
 * branch reads and writes the activity's view model lists and binding, so the view model and
 * binding must be ready before any call.
 */
package ai.taldatec.app.ui.filter

import ai.taldatec.app.module.filters.model.Filter
import ai.taldatec.core.model.label.Label
import android.view.View
import app.filters.ui.FilterCheckBoxView
import app.filters.ui.FilterChipItem
import app.filters.ui.FilterChipItemFactory
import app.filters.ui.FilterChipView
import app.filters.ui.FilterLabelChipView
import app.filters.ui.FilterRowHolder
import app.ui.ComponentCache

// type 0: rebuild all filter views, 1: apply selected labels, 2: label updated, else: label chip removed
class JobFilterCallback(
    private val activity: JobFilterActivity, private val type: Int
) : (Any?) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?): Any = when (type) {
        // Clears the view model lists first, then fills each group by Filter.type. Type 3 goes to
        // actionTypesGroup and type 4 to channelTypesGroup, both through addSelectedAction. Type 1
        // becomes checkbox rows, and type 2 becomes label chips.
        0 -> {
            val filters = item as List<Filter>

            activity.viewModel.mutableSelectedChannels.value = mutableListOf()
            activity.viewModel.mutableSelectedActions.value = mutableListOf()
            activity.viewModel.mutableChannelTypes.value = mutableListOf()
            activity.viewModel.mutableSelectedChannels.value = mutableListOf()

            // Each group calls removeAllViews before adding, so posting the same list again does
            // not duplicate views.
            filters.filter { it.type == 3 }.let { list ->
                activity.binding.actionTypesGroup.removeAllViews()

                list.forEach { action ->
                    val chipItem = FilterChipItemFactory(action)
                    ComponentCache.getOrCreate<FilterChipView>(
                        chipItem, activity
                    )?.let { c -> activity.binding.actionTypesGroup.addView(c.itemView) }

                    activity.viewModel.addSelectedAction(chipItem)
                }
            }

            filters.filter { it.type == 4 }.let { list ->
                activity.binding.channelTypesGroup.removeAllViews()

                list.forEach { channel ->
                    val chipItem = FilterChipItemFactory(channel)
                    ComponentCache.getOrCreate<FilterChipView>(
                        chipItem, activity
                    )?.let { c -> activity.binding.channelTypesGroup.addView(c.itemView) }

                    activity.viewModel.addSelectedAction(chipItem)
                }
            }

            filters.filter { it.type == 1 }.let { list ->
                activity.binding.defaultFiltersLayout.removeAllViews()

                list.forEach { channel ->
                    val channelType = FilterRowHolder().apply {
                        filter = channel
                    }

                    ComponentCache.getOrCreate<FilterCheckBoxView>(
                        channelType, activity
                    )?.let { ctv -> activity.binding.defaultFiltersLayout.addView(ctv.itemView) }
                    // Reads the current channelTypes list, or a new list when it is null, appends
                    // the row, and writes it back so observers are told.
                    activity.viewModel.channelTypes.value.let {
                        val list = it ?: arrayListOf()
                        list.add(channelType)
                        activity.viewModel.mutableChannelTypes.value = list
                    }
                }
            }

            filters.filter { it.type == 2 }.let { list ->
                activity.binding.labelsGroup.removeAllViews()

                list.forEach { channel ->
                    val channelFilter = FilterChipItem(channel)
                    activity.addFilterChip(channelFilter)
                    activity.viewModel.addSelectedChannel(channelFilter)
                }
            }

            Unit
        }

        // Returns false rather than Unit. It rebuilds from scratch, so two labels give two
        // selected type-2 chips, and selectedChannels holds exactly those two.
        1 -> {
            val selectedLabels = item as List<Label>

            activity.viewModel.mutableSelectedChannels.value = mutableListOf()
            activity.binding.labelsGroup.removeAllViews()

            selectedLabels.forEach { label ->
                val filter = Filter(type = 2, label = label)
                filter.selected = true
                val channelFilter = FilterChipItem(filter)
                activity.addFilterChip(channelFilter)
                activity.viewModel.addSelectedChannel(channelFilter)
            }

            false
        }

        2 -> {
            // On label update
            val label = item as Label
            // Matches by label id, not by object, so an edited copy of the label still finds its
            // chip. When no selected chip matches, nothing changes.
            val l = activity.viewModel.selectedChannels.value?.firstOrNull {
                it.filter?.label?.id == label.id
            }
            val chip =
                l?.let {
                    it.filter?.label = label
                    ComponentCache.find<FilterLabelChipView>(it)
                }
            chip?.bindLabel(label)

            Unit
        }

        else -> {
            // The item must be a FilterLabelChipView. For example, removing the last of one chip
            // leaves an empty list, and labelsGroup is set to GONE.
            val viewHolder = item as FilterLabelChipView
            activity.binding.labelsGroup.removeView(viewHolder.itemView)
            val chipItem = viewHolder.item
            if (chipItem != null) {
                val list =
                    activity.viewModel.selectedChannels.value
                        ?: arrayListOf()
                // remove changes the list in place. Assigning it back is what notifies observers.
                list.remove(chipItem)
                activity.viewModel.mutableSelectedChannels.value = list
            }
            val s = activity.viewModel.selectedChannels.value
            activity.binding.labelsGroup.visibility =
                if (s.isNullOrEmpty()) View.GONE else View.VISIBLE

            Unit
        }
    }

}
