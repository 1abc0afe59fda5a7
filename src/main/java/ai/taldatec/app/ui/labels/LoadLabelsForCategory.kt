/*
 * Cancels any running loadJob, then loads the labels for the given category, or all labels when
 * the category is null.
 */
package ai.taldatec.app.ui.labels

import ai.taldatec.core.model.label.LabelCategory

suspend fun LoadLabelsForCategory(
    viewModel: LabelsViewModel,
    category: LabelCategory?
) {
    viewModel.loadJob?.cancel()
    if (category != null) {
        viewModel.mutableLabels.value = viewModel.repository.getLabels(category.id)
    } else {
        // Only the unfiltered load refreshes labelCount; orEmpty makes a null result count as zero
        // labels.
        val all = viewModel.repository.getLabels(null).orEmpty()
        viewModel.mutableLabels.value = all
        if (viewModel.labelCount.value != all.size) {
            viewModel.labelCount.value = all.size
        }
    }
}
