package ai.taldatec.app.ui.variables

import L7.o_2
import ai.taldatec.app.module.variables.model.Variable
import androidx.lifecycle.viewModelScope
import q9.z_2

/**
 * caseIndex picks the branch. Case 3 returns a Boolean and all other cases return Unit.
 */
class VariablesVoidCallback(
    val activity: VariablesActivity,
    val caseIndex: Int
) : () -> Any {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                val viewModel = activity.getViewModel();
                // The current selection is read but not passed on.
                activity.getViewModel().selectedVariables.value ?: ArrayList<Variable>();
                z_2.t(viewModel.viewModelScope, null, null, VariablesRemoveCoroutine(2, null), 3);
                // Selection mode is left right after the coroutine is launched, without waiting
                // for it to finish.
                activity.exitSelectionMode();
                return Unit;
            }
            1 -> {
                val list = activity.getViewModel().selectedVariables.value;
                if (list != null) {
                    o_2.x0(list);
                }
                return Unit;
            }
            2 -> {
                return Unit;
            }
            3 -> {
                val count = activity.getViewModel().selectedCount.value;
                // True only for a positive count. A null count counts as none.
                return count != null && count > 0;
            }
            4 -> {
                val adContainer = activity.binding.adContainer;
                // 0 is View.VISIBLE and 8 is View.GONE.
                adContainer.setVisibility(0);
                return Unit;
            }
            else -> {
                val adContainer = activity.binding.adContainer;
                adContainer.setVisibility(8);
                return Unit;
            }
        }
    }
}
