/*
 * Inserts a label and reloads the labels of the selected category. A null category id reloads all
 * labels.
 */
package ai.taldatec.app.ui.labels

import ai.taldatec.core.model.label.Label

suspend fun InsertLabelAndReload(
    viewModel: LabelsViewModel,
    label: Label
) {
    viewModel.repository.insertLabel(label)
    viewModel.mutableLabels.value =
        viewModel.repository.getLabels(viewModel.selectedCategory.value?.id)
}
