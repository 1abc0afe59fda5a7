/*
 * Inserts a bucket, stores its returned id, and reloads buckets for the selected category id, or
 * null.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.core.model.bucket.Bucket

internal suspend fun BucketViewModel.createBucket(bucket: Bucket) {
        bucket.id = repository.insertBucket(bucket)
        bucketDeleted.postValue(bucket)
        buckets.value = repository.getBuckets(selectedCategory.value?.id)
    }
