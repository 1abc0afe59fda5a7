/*
 * Reads bucket categories from the local source with the flag fixed to true and converts each
 * entry to its core model.
 */
package ai.taldatec.app.data.repository

import ai.taldatec.core.model.bucket.BucketCategory
import java.util.stream.Collectors

internal suspend fun DataRepositoryImpl.loadBucketCategories(): List<BucketCategory> {
    return localDataSource.getBucketCategories(true).stream()
        .map { it.getAsCoreModel() }
        .collect(Collectors.toList())
}
