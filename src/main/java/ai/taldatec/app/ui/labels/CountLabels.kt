/*
 * Counts all labels by passing null as the category, and writes labelCount only when the stored
 * count differs.
 */
package ai.taldatec.app.ui.labels

suspend fun CountLabels(viewModel: LabelsViewModel) {
    val all = viewModel.repository.getLabels(null).orEmpty()
    val size = all.size
    if (viewModel.labelCount.value != size) {
        viewModel.labelCount.value = size
    }
}
