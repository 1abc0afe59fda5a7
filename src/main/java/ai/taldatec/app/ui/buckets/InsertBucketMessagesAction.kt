/*
 * Bulk-inserts messages and writes the returned ids back by position. It then reloads the selected
 * bucket's messages and posts the inserted objects, now carrying their ids.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.core.model.bucket.BucketMessage

class InsertBucketMessagesAction(
    private val viewModel: BucketsViewModel,
    private val messages: ArrayList<BucketMessage>,
) {
    suspend operator fun invoke() {
        val ids = viewModel.repository.insertBulkBucketMessages(messages)
        // Assign generated IDs back to the message objects
        ids.forEachIndexed { index, id ->
            messages[index].id = id
        }
        viewModel.bucketMessages.postValue(viewModel.repository.getBucketMessages(viewModel.selectedBucket.value?.id))
        viewModel.insertedMessages.postValue(messages)
    }
}
