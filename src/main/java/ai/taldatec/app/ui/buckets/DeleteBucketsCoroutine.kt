/*
 * Deletes the buckets, reloads the buckets of the selected category, then posts the deleted list
 * to errors.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.core.model.bucket.Bucket

internal suspend fun BucketViewModel.deleteBucketsCoroutine(buckets: List<Bucket>) {
    repository.deleteBuckets(buckets)
    this.buckets.value = repository.getBuckets(selectedCategory.value?.id)
    errors.value = buckets
}
