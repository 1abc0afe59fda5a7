/*
 * Loads all buckets and posts the one whose id matches, or null when none does.
 */
package ai.taldatec.app.ui.buckets

class LoadBucketAction(
    private val viewModel: BucketsViewModel,
    private val bucketId: Long,
) {
    suspend operator fun invoke() {
        viewModel.selectedBucket.postValue(viewModel.repository.getBuckets(null)?.firstOrNull { it.id == bucketId })
    }
}
