/*
 * Counts the buckets the repository returns for a null argument and posts the total only when it
 * changed.
 */
package ai.taldatec.app.ui.buckets

class BucketCountLoader(
    private val viewModel: BucketViewModel,
) {

    private suspend fun getTotal(): Int = viewModel.repository.getBuckets(null).orEmpty().size

    suspend fun load() {
        val total = getTotal()
        if (viewModel.bucketCount.value != total) {
            viewModel.bucketCount.postValue(total)
        }
    }
}
