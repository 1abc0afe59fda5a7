package ai.taldatec.core.model.label

/**
 * A group of labels.
 */
data class LabelCategory(
    var id: Long? = null,
    var name: String? = null,
    var labels: List<Label>? = null
)
