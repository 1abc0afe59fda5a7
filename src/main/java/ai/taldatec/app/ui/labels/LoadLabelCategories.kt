/*
 * Replaces the category list with the repository's current categories.
 */
package ai.taldatec.app.ui.labels

suspend fun LoadLabelCategories(viewModel: LabelsViewModel) {
    viewModel.mutableLabelCategories.value = viewModel.repository.getLabelCategories()
}
