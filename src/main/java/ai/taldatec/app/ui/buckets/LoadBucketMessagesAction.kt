/*
 * Fetches the messages for the given bucket's id, or for a null id when the bucket is null, and
 * posts them.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.core.model.bucket.Bucket

class LoadBucketMessagesAction(
    private val viewModel: BucketsViewModel,
    private val bucket: Bucket?,
) {
    suspend operator fun invoke() {
        viewModel.bucketMessages.postValue(viewModel.repository.getBucketMessages(bucket?.id))
    }
}
