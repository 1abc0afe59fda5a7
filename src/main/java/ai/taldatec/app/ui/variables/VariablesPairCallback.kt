/*
 * Adapts two-argument callbacks for the variables screen, with caseIndex choosing the behaviour.
 * Case 0 expects a chip wrapper and a category and launches a VariablesResetCoroutine in the view
 * model scope. Any other index expects a variable row and a variable and logs
 * AppEvent.VariableUpdated. Both paths return Unit.
 */
package ai.taldatec.app.ui.variables

import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.module.variables.model.Variable
import ai.taldatec.app.module.variables.model.VariableCategory
import androidx.lifecycle.viewModelScope
import chips.ChipWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.row.VariableRow

class VariablesPairCallback(
    val activity: VariablesActivity,
    val caseIndex: Int
) : (Any?, Any?) -> Any {
    /**
     * The casts throw ClassCastException if the arguments do not match the types that the chosen
     * case expects.
     */
    override fun invoke(first: Any?, second: Any?): Any {
        val a = Unit;
        when (caseIndex) {
            0 -> {
                val chipWrapper = first as ChipWrapper;
                val category = second as VariableCategory;
                activity.viewModel.viewModelScope.launch(block = VariablesResetCoroutine(2, null) as suspend CoroutineScope.() -> Unit);
                return a;
            }
            else -> {
                val variableRow = first as VariableRow;
                val variable = second as Variable;
                activity.appEventLogger.logEvent(AppEvent.VariableUpdated);
                return a;
            }
        }
    }
}
