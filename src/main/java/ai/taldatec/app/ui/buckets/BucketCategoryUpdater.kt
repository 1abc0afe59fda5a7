/*
 * Saves one category, then re-reads the whole category list and publishes it before publishing the
 * saved category through updatedCategory.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.core.model.bucket.BucketCategory

class BucketCategoryUpdater(
    private val viewModel: BucketViewModel,
    private val category: BucketCategory,
) {
    suspend fun update() {
        viewModel.repository.updateBucketCategory(category)
        val categories = viewModel.repository.getBucketCategories()
        viewModel.categories.value = categories
        viewModel.updatedCategory.value = category
    }
}
