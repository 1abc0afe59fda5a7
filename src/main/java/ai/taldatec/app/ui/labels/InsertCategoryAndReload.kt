/*
 * Inserts a category, stores the id returned by the repository on it, reloads the category list
 * and then publishes the category.
 */
package ai.taldatec.app.ui.labels

import ai.taldatec.core.model.label.LabelCategory

suspend fun InsertCategoryAndReload(
    viewModel: LabelsViewModel,
    category: LabelCategory
) {
    // The id is assigned before insertedCategory is set, so observers receive the category with
    // its stored id.
    category.id = viewModel.repository.insertLabelCategory(category)
    viewModel.mutableLabelCategories.value = viewModel.repository.getLabelCategories()
    viewModel.insertedCategory.value = category
}
