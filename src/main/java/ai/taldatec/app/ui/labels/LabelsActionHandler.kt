/*
 * Dispatches the labels screen's callbacks by an id fixed at construction: each instance is a
 * one-argument function whose id picks one branch, which casts the argument to the type that
 * branch expects and then updates the activity's view model, chip group, toolbar or list adapter.
 * Branches share state through activity.viewModel: labelItems backs the filter chips,
 * selectedLabels holds the selection and selectedCategory holds the active filter. When id 8
 * builds the adapter it wires ids 2, 3 and 4 as the row callbacks, and the add-category dialog
 * passes its text to id 5.
 */
package ai.taldatec.app.ui.labels

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.core.model.label.Label
import ai.taldatec.core.model.label.LabelCategory
import android.view.View
import androidx.lifecycle.viewModelScope
import app.adapter.LabelsAdapter
import labels.ui.LabelViewHolder
import app.ui.ComponentCache
import di.LabelChipView
import di.LabelItem
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * An argument of the wrong type for the chosen id fails its cast with a ClassCastException.
 */
class LabelsActionHandler(private val activity: LabelsActivity, private val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                // The category was renamed
                val category = p1 as LabelCategory
                val categoryId = category.id

                // 1. Update the filter chip
                val labels = activity.viewModel.labelItems.value
                // Only the first chip whose category id matches is updated, and nothing happens
                // when no chip matches.
                val filterLabel = labels?.find { it.category?.id == categoryId }
                filterLabel?.let {
                    val binding = (ComponentCache.getOrCreateBinding(it) as LabelChipView?)
                    binding?.let { chip ->
                        chip.labelItem?.category = category
                        chip.binding.chip.text = category.name
                    }
                }

                // 2. Update the list of labels
                activity.getLabelAdapter()?.let {
                    val start = it.headerCount
                    it.getDataSize()
                    val end = it.itemCount
                    // Adapter positions include the header rows, so each position is shifted back
                    // by headerCount to index the data, and position headerCount reads item 0.
                    for (i in start until end) {
                        val label = it.getItem(i - it.headerCount) as Label?
                        if (label?.labelCategory?.id == category.id)
                            label?.labelCategory?.name = category.name
                    }

                    it.notifyItemRangeChanged(start, end)
                }
            }

            1 -> {
                val category = p1 as LabelCategory
                val categoryId = category.id
                val allItems = activity.viewModel.labelItems.value
                val itemToRemove = allItems?.find { it.category?.id == categoryId }

                if (itemToRemove != null) {
                    val viewModel = activity.viewModel
                    // Writing the list back into mutableLabelItems is what makes observers see the
                    // removal.
                    val items = (viewModel.labelItems.value) ?: ArrayList()
                    items.remove(itemToRemove)
                    viewModel.mutableLabelItems.value = items

                    val binding = (ComponentCache.getOrCreateBinding(itemToRemove) as LabelChipView?)
                    binding?.let {
                        activity.binding.chips.removeView(it.itemView)
                    }
                }

                // postValue applies the cleared filter later on the main thread, not during this
                // call.
                activity.viewModel.selectedCategory.postValue(null)
            }

            2 -> {
                val holder = p1 as LabelViewHolder
                val label = holder.payload as Label?

                if (label != null) {
                    val selectedLabels = activity.viewModel.selectedLabels
                    // The list is changed in place and then assigned back, so observers of
                    // selectedLabels are notified.
                    if (holder.isChecked()) {
                        // Logic to add label to selection
                        val current = selectedLabels.value ?: ArrayList()
                        // Adding only when no equal label is present keeps a label from appearing
                        // twice after repeated checks.
                        if (current.none { it == label }) {
                            current.add(label)
                            selectedLabels.value = current
                        }
                    } else {
                        // Logic to remove label from selection
                        val current = selectedLabels.value ?: ArrayList()
                        current.remove(label)
                        selectedLabels.value = current
                    }
                }

                // Update toolbar title based on selection count
                val selectedCount = activity.viewModel.selectedLabels.value?.size ?: 0
                // The toolbar shows edit only when exactly one label is selected: with 1 selected
                // both delete and edit are visible, and with 2 selected only delete is.
                if (activity.selectionMode) {
                    activity.binding.toolbar.title =
                        activity.getString(R.string.selected_count, selectedCount)
                    activity.binding.toolbar.menu.findItem(R.id.action_delete).isVisible = true
                    activity.binding.toolbar.menu.findItem(R.id.action_edit).isVisible =
                        selectedCount == 1
                }

                // Clearing the last selected label leaves selection mode automatically.
                if (selectedCount == 0) {
                    activity.exitSelectionMode()
                }
            }

            3 -> {
                p1 as LabelViewHolder
                activity.enterSelectionMode()
            }

            4 -> {
                val holder = p1 as LabelViewHolder
                // Called by the adapter to restore the checked state of a row when it is bound.
                val label = holder.payload as Label?
                var selected = false
                if (label != null) {
                    val selectedLabels = activity.viewModel.selectedLabels.value
                    if (selectedLabels != null) {
                        selected = selectedLabels.contains(label)
                    }
                }
                // Returns false when the row has no label or nothing is selected yet.
                return selected
            }

            5 -> {
                val labelName = p1 as String?
                if (!labelName.isNullOrBlank()) {
                    val category = LabelCategory(null, labelName)
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch {
                        // Launching in the view model's scope lets the insert continue after this
                        // callback returns, until the view model is cleared.
                        InsertCategoryAndReload(viewModel, category)
                    }
                }
            }

            6 -> {
                // Expects a non-null list, because the forEach below asserts it with !!.
                val categories = p1 as List<LabelCategory>?

                // Clear ViewModel list
                activity.viewModel.mutableLabelItems.value = mutableListOf()

                // Remove all child views (chips) except for the first and the last one.
                activity.binding.chips.apply {
                    // The chip group's first and last children are kept, and only the chips
                    // between them are rebuilt.
                    removeViews(1, childCount - 2)
                }

                // Populate new chips
                categories!!.forEach { category ->
                    val item = LabelItem(category)
                    activity.addLabelItem(item)
                    // Re-checks the chip of the category that was selected before the rebuild, so
                    // the filter survives a reload.
                    val selectedCategory = activity.viewModel.selectedCategory.value
                    if (selectedCategory?.id == category.id) {
                        val newChip = (ComponentCache.getOrCreateBinding(item) as LabelChipView?)
                        newChip?.itemView?.let { view ->
                            activity.binding.chips.check(view.id)
                        }
                    }
                }
                // Stop observing the loading LiveData from this activity
                activity.viewModel.labelCategories.removeObservers(activity)
            }

            7 -> {
                val category = p1 as LabelCategory?
                if (category == null) {
                    // A null category means no filter, so that fixed chip is checked and the
                    // labels are reloaded.
                    activity.binding.chips.check(R.id.labels_second_chip)

                    ProgressView.reset(activity.binding.progress)

                    activity.viewModel.loadLabelsForCategory()
                    // Returning early skips the chip lookup below, which needs a category id.
                    return Unit
                }
                val categoryId = category.id
                val allLabels = activity.viewModel.labelItems.value
                val labelToSelect = allLabels?.find { it.category?.id == categoryId }

                // When no chip matches the category, nothing is checked and nothing is reloaded.
                labelToSelect?.let {
                    val binding = (ComponentCache.getOrCreateBinding(it) as LabelChipView?)
                    binding?.itemView?.let { view ->
                        activity.binding.chips.check(view.id)

                        ProgressView.reset(activity.binding.progress)

                        activity.viewModel.loadLabelsForCategory()
                    }
                }
            }

            8 -> {
                // Expects a non-null list, because the adapter is built with labels!!.
                val labels = p1 as List<Label>?

                val adapter = LabelsAdapter(activity, labels!!).apply {

                    // Selection mode is copied once, when the adapter is created.
                    selectionEnabled = activity.selectionMode

                    hasFooter = true

                    // Set individual callbacks
                    onItemClick = LabelsActionHandler(activity, id = 2)
                    onItemLongClick = LabelsActionHandler(activity, id = 3)
                    onItemChecked = LabelsActionHandler(activity, id = 4)
                    onLabelChanged = LabelActionHandler(activity, 2)
                }
                activity.binding.recycler.adapter = adapter
                activity.binding.progress.hide()
            }

            9 -> {
                val count = p1 as Int?
                activity.showBannerAd()
                // A null count is treated as having labels, so the empty-state card is shown only
                // for an exact count of 0.
                if (count == null || count != 0) {
                    // State with labels
                    activity.binding.card.visibility = View.GONE

                    // The onboarding flag is cleared before the runnable is posted, so the delayed
                    // hint is shown once, 500 ms later.
                    if (activity.onboardingStore.onboardLabels) {
                        activity.onboardingStore.onboardLabels = false
                        activity.binding.root.postDelayed(LabelsRunnable(activity, 0), 500)
                    }
                } else {
                    // State with no labels
                    activity.binding.card.visibility = View.VISIBLE
                }
            }

            else -> {
                // Any id outside 0 to 9 adds a chip for the category and makes it the selected
                // filter.
                val category = p1 as LabelCategory
                val item = LabelItem(category)
                activity.addLabelItem(item)
                activity.viewModel.selectedCategory.postValue(item.category!!)
            }
        }
        return Unit
    }
}
