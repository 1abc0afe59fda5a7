package ai.taldatec.app.ui.buckets

import ai.taldatec.core.model.bucket.BucketMessage

/**
 * Inserts [message], stores its new id on it, reloads the selected bucket's
 * messages and emits the inserted message.
 */
class InsertBucketMessageJob(
    private val viewModel: BucketsViewModel,
    private val message: BucketMessage,
) {
    suspend fun run() {
        val repo = viewModel.repository

        val id = repo.insertBucketMessage(message)
        // The id is set before the reload and the emit, so observers receive the message with its
        // stored id.
        message.id = id

        // The reload comes after the insert, so the list includes the new message.
        val messages = repo.getBucketMessages(viewModel.selectedBucket.value?.id)
        viewModel.bucketMessages.value = messages

        viewModel.isLoading.value = message
    }
}
