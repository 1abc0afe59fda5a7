/*
 * Turns chip-group selection changes into the view model's selected category, and toolbar menu
 * clicks into gated variable actions. A checked chip is matched back to its VariableCategoryItem
 * by comparing each item's cached chip root view id with the first checked id. A match publishes
 * its category to mutableSelectedCategory. No match, no items or no checked chip publishes null
 * instead. Two specific menu ids go through premiumAccessManager.showFeatureVariables, which is
 * handed a VariablesVoidCallback case to run.
 */
package ai.taldatec.app.ui.variables

import ai.taldatec.app.module.variables.model.VariableCategory
import android.view.MenuItem
import app.automation.showFeatureVariables
import androidx.appcompat.widget.Toolbar
import app.ui.ComponentCache
import chips.ChipWrapper
import chips.VariableCategoryItem
import com.google.android.material.chip.ChipGroup

class VariablesChipMenuListener(
    val activity: VariablesActivity
) : ChipGroup.OnCheckedStateChangeListener, Toolbar.OnMenuItemClickListener {
    override fun onCheckedChanged(chipGroup: ChipGroup, ids: List<Int>) {
        // Only the first checked id is looked up, so with ids [42, 57] only the chip whose root id
        // is 42 can match.
        val empty = ids.isEmpty();
        if (!empty) {
            val items = activity.viewModel.categoryItems.value;
            val category: VariableCategory?;
            if (items != null) {
                var match: VariableCategoryItem? = null;
                for (item in items) {
                    // A null binding or root gives a null id, which never equals an Int id, so
                    // that item is skipped.
                    val chip = ComponentCache.getOrCreateBinding(item) as ChipWrapper?;
                    val root = chip?.root;
                    val id = root?.id;
                    if (id == ids.get(0)) {
                        match = item;
                        break;
                    }
                }
                category = match?.category;
            }
            else {
                category = null;
            }
            if (category == null) {
                activity.viewModel.mutableSelectedCategory.value = null;
                return;
            }
            activity.viewModel.mutableSelectedCategory.value = category;
            return;
        }
        activity.viewModel.mutableSelectedCategory.value = null;
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        var handled: Boolean;
        when (menuItem.getItemId()) {
            // Each recognised id hands showFeatureVariables a lambda that builds and invokes
            // VariablesVoidCallback case 0 (case 1 below) and reports the click as handled. Any
            // other id returns false and stays unhandled.
            2131361888 -> {
                activity.premiumAccessManager.showFeatureVariables(activity) { VariablesVoidCallback(activity, 0)() };
                handled = true;
            }
            2131361894 -> {
                activity.premiumAccessManager.showFeatureVariables(activity) { VariablesVoidCallback(activity, 1)() };
                handled = true;
            }
            else -> {
                handled = false;
            }
        }
        return handled;
    }
}
