package ai.taldatec.app.ui.labels

import ai.taldatec.app.R
import android.view.MenuItem
import app.automation.showFeatureLabels
import app.input.ChipSelectionListener
import app.input.MenuItemClickListener
import app.ui.ComponentCache
import com.google.android.material.chip.ChipGroup
import di.LabelChipView
import di.LabelItem

/**
 * A listener to handle user interactions with the filter chips in the labels screen.
 *
 * It can be registered as:
 * - [ChipSelectionListener]: To handle selection changes on the ChipGroup.
 * - [MenuItemClickListener]: To handle clicks on menu items like Edit and Delete.
 */
class LabelsChipListener(
    private val activity: LabelsActivity
) : ChipSelectionListener, MenuItemClickListener {

    // --- ChipSelectionListener Implementation ---
    override fun onSelectionChanged(chipGroup: ChipGroup, selectedIds: ArrayList<Int>) {
        // Publish the category of the first checked chip, or null when none is checked.
        if (selectedIds.isNotEmpty()) {
            // Only the first selected id is compared against each item's chip view id.
            val clickedCategory = (activity.viewModel.error.value as List<LabelItem>?)
                ?.find { ComponentCache.getOrCreateBinding<LabelChipView>(it, null, 3)?.itemView?.id == selectedIds[0] }
                ?.category

            if (clickedCategory == null) {
                activity.viewModel.pendingCategory.postValue(null)
            } else {
                activity.viewModel.pendingCategory.postValue(clickedCategory)
            }
        } else {
            activity.viewModel.pendingCategory.postValue(null)
        }
    }

    // --- MenuItemClickListener Implementation ---
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning true marks Edit and Delete as handled, and false lets other handlers process
        // the item.
        return when (item.itemId) {
            R.id.menu_delete -> {
                // Delete and Edit both go through showFeatureLabels, with LabelsUiAction ids 0 and
                // 1 as the follow-up action.
                showFeatureLabels(activity.premiumAccessManager, activity, null, LabelsUiAction(activity, 0), 6)
                true
            }
            R.id.menu_edit -> {
                showFeatureLabels(activity.premiumAccessManager, activity, null, LabelsUiAction(activity, 1), 6)
                true
            }
            else -> false
        }
    }
}
