/*
 * Saves a bucket, announces it through updatedBucket, and then reloads the buckets of the
 * currently selected category, using a null id when no category is selected.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.core.model.bucket.Bucket

class BucketUpdater(
    private val viewModel: BucketViewModel,
    private val bucket: Bucket,
) {
    suspend fun update() {
        viewModel.repository.updateBucket(bucket)
        viewModel.updatedBucket.postValue(bucket)
        val category = viewModel.selectedCategory.value
        viewModel.buckets.value = viewModel.repository.getBuckets(category?.id)
    }
}
