/*
 * Saves a label and reloads the labels of the selected category, so the list shows the change.
 */
package ai.taldatec.app.ui.labels

import ai.taldatec.core.model.label.Label

suspend fun UpdateLabelAndReload(
    viewModel: LabelsViewModel,
    label: Label
) {
    viewModel.repository.updateLabel(label)
    viewModel.mutableLabels.value =
        viewModel.repository.getLabels(viewModel.selectedCategory.value?.id)
}
