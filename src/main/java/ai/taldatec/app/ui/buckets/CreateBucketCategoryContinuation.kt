/*
 * Inserts a category, stores its returned id, reloads categories, then shows it as detail.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.core.model.bucket.BucketCategory

internal suspend fun BucketViewModel.createBucketCategory(category: BucketCategory) {
        category.id = repository.insertBucketCategory(category)
        categories.value = repository.getBucketCategories()
        bucketDetail.value = category
    }
