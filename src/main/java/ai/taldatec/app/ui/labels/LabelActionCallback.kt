package ai.taldatec.app.ui.labels

import ai.taldatec.core.model.label.Label

// Handles the label list actions of AllLabelsActivity; kind selects the action.
class LabelActionCallback(private val activity: AllLabelsActivity, private val kind: Int) : (Any?, Any?) -> Unit {

    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val label = second as Label
                activity.viewModel.updateLabel(label)
            }
            else -> {
                // The first argument must be the name and the second the colour code; any other
                // type makes the cast throw.
                val name = first as String
                val colorCode = second as String
                // The new label takes the next id after the highest existing one.
                val lastLabel = activity.viewModel.labels.value?.maxByOrNull { it.id!! }
                // For example, a highest id of 7 gives 8. With no labels the id is 1 and the
                // category null, and a label with a null id throws.
                val label = Label((lastLabel?.id ?: 0L) + 1L, lastLabel?.category, name, null, colorCode, null)
                activity.viewModel.insertLabelAndReload(label)
            }
        }
    }
}
