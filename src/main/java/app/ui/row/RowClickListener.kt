/*
 * Handles clicks on a VariableRow, with kind choosing the action. Kinds 0 and 1 enter editing
 * through the premium access check, and kind 1 does so only for user-defined variables. Any other
 * kind saves the typed value: it writes to the variable store, persists on an IO coroutine and
 * then calls the row's onValueChanged.
 */
package app.ui.row

import ai.taldatec.app.module.variables.model.Variable
import android.content.Context
import android.view.View
import app.automation.showFeatureVariables
import app.ui.selection.PremiumEntryPoint
import variable.VariableStoreEntryPoint
import app.variables.data.SaveVariableCoroutine
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RowClickListener(
    val row: VariableRow,
    val context: Context,
    val kind: Int
) : View.OnClickListener {

    /**
     * Fixes kind 0, the one used for the edit button.
     */
    constructor(context: Context, row: VariableRow) : this(row, context, 0)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val applicationContext = context.applicationContext
                // setEditing(true) runs only from the callback, that is, only when
                // showFeatureVariables invokes it.
                EntryPointAccessors.fromApplication(applicationContext, PremiumEntryPoint::class.java)
                    .premiumAccessManager().showFeatureVariables(context) { row.setEditing(true) }
            }
            1 -> {
                val variable = row.payload as Variable?
                if (variable != null && variable.userDefined) {
                    val applicationContext = context.applicationContext
                    EntryPointAccessors.fromApplication(applicationContext, PremiumEntryPoint::class.java)
                        .premiumAccessManager().showFeatureVariables(context) { row.setEditing(true) }
                }
            }
            else -> {
                // Editing ends before the payload check, so a row without a variable still leaves
                // edit mode.
                row.setEditing(false)
                val variable = row.payload as Variable?
                if (variable != null) {
                    val store = EntryPointAccessors.fromApplication(
                        context.applicationContext,
                        VariableStoreEntryPoint::class.java
                    )
                    // Trimmed input. Null text reaches the store as null, while the saver gets an
                    // empty string.
                    val text = row.binding.valueInput.text?.trim()?.toString()
                    store.variableStore().setVariable(variable.key, text)
                    // The save is not awaited, so onValueChanged below fires without waiting for
                    // it.
                    CoroutineScope(Dispatchers.IO).launch {
                        SaveVariableCoroutine(context, variable, text.orEmpty()).save()
                    }
                    row.onValueChanged?.invoke(row, variable)
                }
            }
        }
    }
}
