package ai.taldatec.app.ui.variables

import K2.h1_2
import ai.taldatec.app.module.variables.model.VariableCategory
import android.view.MenuItem
import app.automation.AutomationKt
import app.ui.ComponentCache
import chips.ChipWrapper
import chips.VariableCategoryItem
import com.google.android.material.chip.ChipGroup
import e6.i

/**
 * Handles check changes in the chip group and clicks on the toolbar menu items.
 */
class VariablesChipMenuListener(
    val activity: VariablesActivity
) : h1_2, i {
    /**
     * Only the first checked id counts. An empty id list, a null item list, or no chip with that
     * id all clear the selected category.
     */
    override fun e(chipGroup: ChipGroup, ids: ArrayList<Int>) {
        val empty = ids.isEmpty();
        if (!empty) {
            val items = activity.getViewModel().categoryItems.value;
            val category: VariableCategory?;
            if (items != null) {
                var match: VariableCategoryItem? = null;
                for (item in items) {
                    // Each item's chip id is looked up through its cached binding. An item without
                    // a binding gives a null id, and a null id never matches.
                    val chip = ComponentCache.getOrCreateBinding(item, null, 3) as ChipWrapper?;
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
                activity.getViewModel().mutableSelectedCategory.i(null);
                return;
            }
            activity.getViewModel().mutableSelectedCategory.i(category);
            return;
        }
        activity.getViewModel().mutableSelectedCategory.i(null);
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        var handled: Boolean;
        // The two known ids each open an action with VariablesVoidCallback case 0 or case 1. Any
        // other item returns false.
        when (menuItem.getItemId()) {
            2131361888 -> {
                AutomationKt.showAction(activity.getActionController(), activity, VariablesVoidCallback(activity, 0));
                handled = true;
            }
            2131361894 -> {
                AutomationKt.showAction(activity.getActionController(), activity, VariablesVoidCallback(activity, 1));
                handled = true;
            }
            else -> {
                handled = false;
            }
        }
        return handled;
    }
}
