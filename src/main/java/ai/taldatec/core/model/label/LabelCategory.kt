package ai.taldatec.core.model.label

import com.google.gson.annotations.Expose

/**
 * A group of labels.
 */
data class LabelCategory(
    @Expose var id: Long? = null,
    @Expose var name: String? = null,
    var labels: List<Label>? = null
)
