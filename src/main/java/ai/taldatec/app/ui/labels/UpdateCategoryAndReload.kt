/*
 * Saves changes to a category, reloads the category list, and then publishes the category through
 * updatedCategory.
 */
package ai.taldatec.app.ui.labels

import ai.taldatec.core.model.label.LabelCategory

suspend fun UpdateCategoryAndReload(
    viewModel: LabelsViewModel,
    category: LabelCategory
) {
    viewModel.repository.updateLabelCategory(category)
    viewModel.mutableLabelCategories.value = viewModel.repository.getLabelCategories()
    viewModel.updatedCategory.value = category
}
