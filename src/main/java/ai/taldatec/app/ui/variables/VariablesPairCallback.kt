package ai.taldatec.app.ui.variables

import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.module.variables.model.Variable
import ai.taldatec.app.module.variables.model.VariableCategory
import androidx.lifecycle.viewModelScope
import chips.ChipWrapper
import q9.z_2
import app.ui.row.VariableRow

/**
 * Case 0 launches a reset coroutine and every other case logs VariableUpdated. Both return Unit,
 * and a wrong argument type throws ClassCastException.
 */
class VariablesPairCallback(
    val activity: VariablesActivity,
    val caseIndex: Int
) : (Any?, Any?) -> Any {
    override fun invoke(first: Any?, second: Any?): Any {
        val a = Unit;
        when (caseIndex) {
            0 -> {
                val chipWrapper = first as ChipWrapper;
                val category = second as VariableCategory;
                // The chip and the category are cast but not passed to the coroutine.
                z_2.t(activity.getViewModel().viewModelScope, null, null, VariablesResetCoroutine(2, null), 3);
                return a;
            }
            else -> {
                val variableRow = first as VariableRow;
                val variable = second as Variable;
                activity.getAppEventLogger().log(AppEvent.VariableUpdated);
                return a;
            }
        }
    }
}
