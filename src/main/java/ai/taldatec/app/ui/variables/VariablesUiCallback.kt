/*
 * Carries the variables screen's one-argument UI callbacks, with caseIndex choosing which one
 * runs. The cases cover row checkbox toggles, building chips from a category list, a changed
 * selected category, freshly loaded variables, the variable count, and a category being added,
 * renamed or removed. A final case answers whether a row is selected. Most cases read or write
 * LiveData on activity.viewModel and update views on activity.binding. Category chips are tied
 * back to their VariableCategoryItem through ComponentCache.getOrCreateBinding, whose wrapper's
 * root view id is the id that the ChipGroup checks.
 */
package ai.taldatec.app.ui.variables

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.module.variables.model.Variable
import ai.taldatec.app.module.variables.model.VariableCategory
import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.ComponentCache
import chips.ChipWrapper
import chips.VariableCategoryItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.row.VariableRow

class VariablesUiCallback(
    val activity: VariablesActivity,
    val caseIndex: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (caseIndex) {
            0 -> {
                // Case 0 mirrors a row's checkbox into mutableSelectedVariables. A checked row is
                // appended only if it is not already present; an unchecked row is removed. The
                // list is mutated in place and then reassigned to the same LiveData so that
                // observers are still notified.
                val variableRow = value as VariableRow;
                val variable = variableRow.payload as Variable?;
                if (variable != null) {
                    val checkBox = variableRow.binding.checkbox;
                    if (checkBox.isChecked) {
                        val selection = activity.viewModel.mutableSelectedVariables;
                        val list = selection.value ?: ArrayList();
                        if (!list.contains(variable)) {
                            list.add(variable);
                            selection.value = list;
                        }
                    } else {
                        val selection = activity.viewModel.mutableSelectedVariables;
                        val list = selection.value ?: ArrayList();
                        list.remove(variable);
                        selection.value = list;
                    }
                }
                // selectedVariables is the same LiveData object as mutableSelectedVariables, so
                // this already reflects the update just made. A null list counts as 0.
                val selected = activity.viewModel.selectedVariables.value;
                val size = selected?.size ?: 0;
                if (activity.selectionMode) {
                    val title = activity.getString(R.string.selection_count, size);
                    activity.binding.toolbar.setTitle(title);
                    activity.binding.toolbar.menu.findItem(R.id.action_delete).setVisible(true);
                    // Delete is shown for any count, but edit only when exactly one variable is
                    // selected. For example, size 2 shows delete and hides edit.
                    activity.binding.toolbar.menu.findItem(R.id.action_edit).setVisible(size == 1);
                }
                // Unchecking the last row (size 0) leaves selection mode whether or not the title
                // was updated above.
                if (size == 0) {
                    activity.exitSelectionMode();
                }
                return Unit;
            }
            1 -> {
                // Case 1 rebuilds the category chips from a category list. A null list throws at
                // the !! below.
                val categories = value as List<VariableCategory>?;
                // The item list is emptied before chips are re-added, so items from an earlier
                // build do not remain.
                activity.viewModel.mutableCategoryItems.value = ArrayList();
                val container = activity.binding.chips;
                // Keeps the first and the last child of the chip row.
                container.removeViews(1, container.getChildCount() - 2);
                for (category in categories!!) {
                    val item = VariableCategoryItem(category);
                    activity.addVariableView(item);
                    val selectedCategory = activity.viewModel.selectedCategory.value;
                    // A category that was selected before the rebuild gets its new chip checked
                    // again. The match is by id, not by object identity.
                    if (selectedCategory != null && selectedCategory.id == category.id) {
                        val chip = ComponentCache.getOrCreateBinding(item) as ChipWrapper?;
                        if (chip != null) {
                            val root = chip.root;
                            if (root != null) {
                                val id = root.id;
                                activity.binding.chips.check(id);
                            }
                        }
                    }
                }
                // Observers tied to the activity are removed after this delivery, so the chip row
                // is built only from this list and later category updates are not applied here.
                activity.viewModel.categories.removeObservers(activity);
                return Unit;
            }
            2 -> {
                val category = value as VariableCategory?;
                // Case 2 checks the chip for the selected category, resets progress and reloads
                // variables. A null category selects the fixed variables_second_chip. A category
                // with no matching item, binding or root does none of these steps.
                if (category == null) {
                    activity.binding.chips.check(R.id.variables_second_chip);
                    ProgressView.reset(activity.binding.progress);
                    activity.viewModel.loadSelectedCategoryVariables();
                }
                else {
                    val items = activity.viewModel.categoryItems.value;
                    if (items != null) {
                        val item = items.firstOrNull {
                            val itemCategory = it.category;
                            itemCategory != null && itemCategory.id == category.id
                        };
                        if (item != null) {
                            val chip = ComponentCache.getOrCreateBinding(item) as ChipWrapper?;
                            if (chip != null) {
                                val root = chip.root;
                                if (root != null) {
                                    val id = root.id;
                                    activity.binding.chips.check(id);
                                    ProgressView.reset(activity.binding.progress);
                                    activity.viewModel.loadSelectedCategoryVariables();
                                }
                            }
                        }
                    }
                }
                return Unit;
            }
            3 -> {
                // Case 3 receives the loaded variables and starts VariablesCountCoroutine. If an
                // adapter exists, it then replaces the adapter's contents, sets editability from
                // selection mode, enables the footer, hides progress and scrolls to the top. A
                // null list throws at the !!.
                val variables = value as List<Variable>?;
                val viewModel = activity.viewModel;
                viewModel.viewModelScope.launch(block = VariablesCountCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit);
                val variablesAdapter = activity.variablesAdapter;
                if (variablesAdapter != null) {
                    variablesAdapter.editable = activity.selectionMode;
                    variablesAdapter.hasFooter = true;
                    variablesAdapter.clear();
                    variablesAdapter.addAll(variables!!);
                    activity.binding.progress.hide();
                    activity.binding.recycler.scrollToPosition(0);
                }
                return Unit;
            }
            4 -> {
                // Case 4 shows binding.card only for a count of exactly 0; a null or nonzero count
                // hides it.
                val count = value as Int?;
                activity.showBanner();
                if (count == null || count != 0) {
                    val card = activity.binding.card;
                    card.setVisibility(View.GONE);
                    // The flag is cleared before posting, so VariablesStatusRunnable case 1 is
                    // scheduled at most once per stored true flag, 500 ms later.
                    if (activity.onboardingStore.onboardVariables) {
                        activity.onboardingStore.onboardVariables = false;
                        activity.binding.root.postDelayed(VariablesStatusRunnable(activity, 1), 500L);
                    }
                }
                else {
                    val card = activity.binding.card;
                    card.setVisibility(View.VISIBLE);
                }
                return Unit;
            }
            5 -> {
                // Case 5 adds a chip for a new category and makes it the selected category. A null
                // category throws at the !! after the chip has already been added.
                val category = value as VariableCategory?;
                val item = VariableCategoryItem(category);
                activity.addVariableView(item);
                val viewModel = activity.viewModel;
                val itemCategory = item.category;
                viewModel.mutableSelectedCategory.value = itemCategory!!;
                return Unit;
            }
            6 -> {
                val category = value as VariableCategory?;
                // Case 6 refreshes the chip of a renamed category. The wrapper's item receives the
                // new category object, and the chip text is reloaded from nameResId, with 0 used
                // when it is null.
                val items = activity.viewModel.categoryItems.value;
                if (items != null) {
                    val item = items.firstOrNull {
                        val itemCategory = it.category;
                        itemCategory != null && itemCategory.id == category!!.id
                    };
                    if (item != null) {
                        val chip = ComponentCache.getOrCreateBinding(item) as ChipWrapper?;
                        if (chip != null) {
                            chip.item?.category = category;
                            val title = chip.binding.chip;
                            val context = chip.context;
                            var nameResId = 0;
                            if (category != null) {
                                val resId = category.nameResId;
                                if (resId != null) {
                                    nameResId = resId;
                                }
                            }
                            title.setText(context.getString(nameResId));
                        }
                    }
                }
                return Unit;
            }
            7 -> {
                val category = value as VariableCategory?;
                val items = activity.viewModel.categoryItems.value;
                if (items != null) {
                    val item = items.firstOrNull {
                        val itemCategory = it.category;
                        itemCategory != null && itemCategory.id == category!!.id
                    };
                    if (item != null) {
                        val viewModel = activity.viewModel;
                        // Case 7 drops a deleted category's item from mutableCategoryItems and
                        // removes its chip from the group. It then clears the selected category
                        // whether or not a match was found.
                        val list = viewModel.categoryItems.value ?: ArrayList();
                        list.remove(item);
                        viewModel.mutableCategoryItems.value = list;
                        val chip = ComponentCache.getOrCreateBinding(item) as ChipWrapper?;
                        if (chip != null) {
                            activity.binding.chips.removeView(chip.root);
                        }
                    }
                }
                activity.viewModel.mutableSelectedCategory.value = null;
                return Unit;
            }
            else -> {
                // Any other index returns a Boolean rather than Unit: whether the row's variable
                // is in the current selection. A row without a Variable payload is never selected.
                val variableRow = value as VariableRow;
                val variable = variableRow.payload as Variable?;
                var selected = false;
                if (variable != null) {
                    val list = activity.viewModel.selectedVariables.value;
                    if (list != null) {
                        selected = list.contains(variable);
                    }
                }
                return selected;
            }
        }
    }
}
