package app.profile.variables

import ai.taldatec.app.module.variables.model.Variable

/** Whether a message uses the variables feature: it names a variable by its key or a localised key. */
object VariableText {
    @JvmStatic
    fun containsVariable(text: String?): Boolean {
        if (text.isNullOrEmpty() || !text.contains('@')) return false
        return VariableRegistry.getAllVariables().any { item ->
            val variable = item as Variable
            text.contains(variable.key) ||
                variable.localizations.orEmpty().any { text.contains(it.localizedKey) }
        }
    }
}
