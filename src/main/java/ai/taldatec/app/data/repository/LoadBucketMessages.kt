/*
 * Reads one bucket's messages from the local source, with the flag fixed to true, and converts
 * each to its core model.
 */
package ai.taldatec.app.data.repository

import ai.taldatec.core.model.bucket.BucketMessage
import java.util.stream.Collectors

/**
 * A null bucketId is passed to the source unchanged.
 */
internal suspend fun DataRepositoryImpl.loadBucketMessages(bucketId: Long?): List<BucketMessage> {
    return localDataSource.getBucketMessages(
        true,
        bucketId,
    ).stream()
        .map { it.getAsCoreModel() }
        .collect(Collectors.toList())
}
