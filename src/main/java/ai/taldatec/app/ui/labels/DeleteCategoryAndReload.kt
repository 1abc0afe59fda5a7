/*
 * Deletes a label category, reloads the category list from the repository, and then publishes the
 * deleted category through deletedCategory.
 */
package ai.taldatec.app.ui.labels

import ai.taldatec.core.model.label.LabelCategory

suspend fun DeleteCategoryAndReload(
    viewModel: LabelsViewModel,
    category: LabelCategory
) {
    viewModel.repository.deleteLabelCategory(category)
    viewModel.mutableLabelCategories.value = viewModel.repository.getLabelCategories()
    viewModel.deletedCategory.value = category
}
