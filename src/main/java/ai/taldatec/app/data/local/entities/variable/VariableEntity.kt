package ai.taldatec.app.data.local.entities.variable

/**
 * A named value that messages can refer to. An id of 0 lets SQLite assign one on insert.
 */
class VariableEntity {
    var id: Int = 0
    var name: String? = null
    var value: String? = null
}
