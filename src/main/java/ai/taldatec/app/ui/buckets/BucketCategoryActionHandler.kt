/*
 * Runs a category action in the view model's coroutine scope. Kind 0 updates the category through
 * BucketCategoryUpdater; any other kind deletes it, reloads the category list and posts the
 * category to bucketCreated.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.core.model.bucket.BucketCategory
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class BucketCategoryActionHandler(private val activity: BucketsActivity, val category: BucketCategory, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                activity.viewModel.viewModelScope.launch { BucketCategoryUpdater(activity.viewModel, category).update() }
            }
            else -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch{
                    viewModel.repository.deleteBucketCategory(category)
                    // Runs only after the delete returns, because both calls run in order inside
                    // one coroutine.
                    viewModel.categories.value = viewModel.repository.getBucketCategories()
                    viewModel.bucketCreated.value = category
                }
            }
        }
        return Unit
    }
}
