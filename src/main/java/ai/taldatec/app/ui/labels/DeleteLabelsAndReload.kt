/*
 * Deletes the given labels and posts the reloaded labels for the selected category. If no category
 * is selected, the null id reloads all labels.
 */
package ai.taldatec.app.ui.labels

import ai.taldatec.core.model.label.Label

suspend fun DeleteLabelsAndReload(
    viewModel: LabelsViewModel,
    labels: List<Label>
) {
    viewModel.repository.deleteLabels(labels)
    viewModel.mutableLabels.postValue(
        viewModel.repository.getLabels(viewModel.selectedCategory.value?.id)
    )
}
