/*
 * Fetches all bucket categories from the repository and publishes them to categories.
 */
package ai.taldatec.app.ui.buckets

class BucketCategoriesLoader(private val viewModel: BucketViewModel) {
    suspend fun load() {
        viewModel.categories.value = viewModel.repository.getBucketCategories()
    }
}
