/*
 * Named group of variables, labelled by a resource id or a plain name.
 */
package ai.taldatec.app.module.variables.model

class VariableCategory(
    var id: Int,
    var nameResId: Int?,
    var name: String?,
    var variables: List<Variable>? = null
)
