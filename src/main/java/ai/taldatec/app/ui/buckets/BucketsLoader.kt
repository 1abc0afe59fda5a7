/*
 * Fetches the buckets for one category, or with a null id when no category is given, and publishes
 * them. When there is no category, it also updates bucketCount.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.core.model.bucket.BucketCategory

class BucketsLoader(private val viewModel: BucketViewModel, private val category: BucketCategory?) {
    suspend fun load() {
        // Cancel the previous load before starting this one.
        viewModel.loadJob?.cancel()

        // A null result becomes an empty list, so the count then becomes 0.
        val buckets = viewModel.repository.getBuckets(category?.id).orEmpty()

        if (category != null) {
            viewModel.buckets.value = buckets
        } else {
            viewModel.buckets.value = buckets
            if (viewModel.bucketCount.value != buckets.size) {
                viewModel.bucketCount.value = buckets.size
            }
        }
    }
}
