package app.variables

import ai.taldatec.app.module.variables.model.Variable
import ai.taldatec.app.module.variables.model.VariableValue
import ai.taldatec.core.model.recipient.Recipient
import android.content.Context
import app.profile.variables.RecipientVariables
import dagger.hilt.android.EntryPointAccessors
import variable.VariableStoreEntryPoint

/**
 * The value [variable] stands for, as the variables list shows it: the value stored for a
 * user-defined variable, the [recipient]'s name for a recipient variable; null for the others,
 * whose values come when a message is sent.
 */
fun variableValue(variable: Variable, context: Context, text: String, recipient: Recipient): VariableValue? {
    val value: String? = when {
        variable.userDefined -> EntryPointAccessors.fromApplication(context.applicationContext, VariableStoreEntryPoint::class.java)
            .variableStore().getVariable(variable.key)
        variable === RecipientVariables.fullName -> recipient.name
        variable === RecipientVariables.firstName -> recipient.name?.substringBefore(' ')
        variable === RecipientVariables.lastName -> recipient.name?.substringAfter(' ', "")
        else -> null
    }
    return value?.let { VariableValue(variable, it, null) }
}
