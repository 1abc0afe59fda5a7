/*
 * Saves an edited message, reloads the selected bucket's messages, then posts the edited message
 * itself to categories.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.core.model.bucket.BucketMessage

class UpdateBucketMessageAction(
    private val viewModel: BucketsViewModel,
    private val message: BucketMessage,
) {
    suspend operator fun invoke() {
        viewModel.repository.updateBucketMessage(message)
        viewModel.bucketMessages.postValue(viewModel.repository.getBucketMessages(viewModel.selectedBucket.value?.id))
        viewModel.categories.postValue(message)
    }
}
