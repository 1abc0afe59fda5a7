package ai.taldatec.app.ui.labels

import ai.taldatec.app.R
import android.view.MenuItem
import app.automation.showFeatureLabels
import androidx.appcompat.widget.Toolbar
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
) : ChipGroup.OnCheckedStateChangeListener, Toolbar.OnMenuItemClickListener {

    // --- ChipSelectionListener Implementation ---
    override fun onCheckedChanged(chipGroup: ChipGroup, selectedIds: List<Int>) {
        // Publish the category of the first checked chip, or null when none is checked.
        if (selectedIds.isNotEmpty()) {
            // Only the first selected id is compared against each item's chip view id.
            val clickedCategory = activity.viewModel.labelItems.value
                ?.find { ComponentCache.getOrCreateBinding(it)?.itemView?.id == selectedIds[0] }
                ?.category

            if (clickedCategory == null) {
                activity.viewModel.selectedCategory.postValue(null)
            } else {
                activity.viewModel.selectedCategory.postValue(clickedCategory)
            }
        } else {
            activity.viewModel.selectedCategory.postValue(null)
        }
    }

    // --- MenuItemClickListener Implementation ---
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning true marks Edit and Delete as handled, and false lets other handlers process
        // the item.
        return when (item.itemId) {
            R.id.action_delete -> {
                // Delete and Edit both go through showFeatureLabels, with LabelsUiAction ids 0 and
                // 1 as the follow-up action.
                activity.premiumAccessManager.showFeatureLabels(activity, callback = { LabelsUiAction(activity, 0)() })
                true
            }
            R.id.action_edit -> {
                activity.premiumAccessManager.showFeatureLabels(activity, callback = { LabelsUiAction(activity, 1)() })
                true
            }
            else -> false
        }
    }
}
