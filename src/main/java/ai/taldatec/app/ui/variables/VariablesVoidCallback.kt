/*
 * Runs parameterless actions for the variables screen, with caseIndex choosing which. Case 0
 * starts a VariablesInitCoroutine in the view model scope and leaves selection mode. Case 3
 * returns a Boolean for whether selectedCount is positive. Case 4 and any unlisted index set the
 * visibility of binding.container. The remaining cases return Unit.
 */
package ai.taldatec.app.ui.variables

import ai.taldatec.app.module.variables.model.Variable
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VariablesVoidCallback(
    val activity: VariablesActivity,
    val caseIndex: Int
) : () -> Any {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                val viewModel = activity.viewModel;
                // The current selection is read but not passed on.
                activity.viewModel.selectedVariables.value ?: ArrayList<Variable>();
                viewModel.viewModelScope.launch(block = VariablesInitCoroutine(2, null) as suspend CoroutineScope.() -> Unit);
                // Selection mode ends right after the coroutine is launched, without waiting for
                // it to finish.
                activity.exitSelectionMode();
                return Unit;
            }
            1 -> {
                val list = activity.viewModel.selectedVariables.value;
                if (list != null) {
                    list.firstOrNull();
                }
                return Unit;
            }
            2 -> {
                return Unit;
            }
            3 -> {
                val count = activity.viewModel.selectedCount.value;
                // A null count is treated like 0, so both return false.
                return count != null && count > 0;
            }
            4 -> {
                val adContainer = activity.binding.container;
                adContainer.setVisibility(0);
                return Unit;
            }
            else -> {
                val adContainer = activity.binding.container;
                adContainer.setVisibility(8);
                return Unit;
            }
        }
    }
}
