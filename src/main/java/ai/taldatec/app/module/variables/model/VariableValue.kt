/*
 * Pairs a variable with an optional entered value and an optional hint.
 */
package ai.taldatec.app.module.variables.model

data class VariableValue(
    val variable: Variable,
    val value: String?,
    val hint: String?
)
