package ai.taldatec.app.ui.buckets

import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.core.model.bucket.Bucket
import ai.taldatec.core.model.bucket.BucketCategory
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import session.SessionRepository
import app.ui.SessionViewModel
import javax.inject.Inject

@HiltViewModel
class BucketViewModel @Inject constructor(
    context: Context,
    val repository: DataRepository,
    sessionRepository: SessionRepository,
) : SessionViewModel(sessionRepository) {

    /**
     * Job of the latest loadBuckets launch; BucketsLoader cancels it when a newer load starts.
     */
    var loadJob: Job? = null

    /**
     * Holds the total of all buckets; only an unfiltered load writes it.
     */
    val bucketCount = MutableLiveData<Int>()
    /**
     * Each view is the same instance as its mutable field, typed read-only for observers.
     */
    val bucketCountView: LiveData<Int> = bucketCount

    val buckets = MutableLiveData<List<Bucket>>()
    val bucketsView: LiveData<List<Bucket>> = buckets
    val categories = MutableLiveData<List<BucketCategory>>()
    val categoriesView: LiveData<List<BucketCategory>> = categories
    val bucketList = MutableLiveData<List<Bucket>>()
    val bucketListView: LiveData<List<Bucket>> = bucketList
    val messageList = MutableLiveData<Any>()
    val messageListView: LiveData<Any> = messageList

    init {
        // Instance is created but not kept.
        MutableLiveData<Any>()
    }

    /**
     * Null means no category filter; loads and updates read it when they run.
     */
    val selectedCategory = MutableLiveData<BucketCategory?>()
    val selectedCategoryView: LiveData<BucketCategory?> = selectedCategory
    private val _bucketDetail = MutableLiveData<Bucket>()
    val bucketDetailView: LiveData<Bucket> = _bucketDetail
    val updatedCategory = MutableLiveData<BucketCategory>()
    val updatedCategoryView: LiveData<BucketCategory> = updatedCategory
    private val bucketCreated = MutableLiveData<Bucket>()
    val bucketCreatedView: LiveData<Bucket> = bucketCreated
    private val bucketDeleted = MutableLiveData<Bucket>()
    val bucketDeletedView: LiveData<Bucket> = bucketDeleted
    val updatedBucket = MutableLiveData<Bucket>()
    val updatedBucketView: LiveData<Bucket> = updatedBucket
    val errors = MutableLiveData<String?>()

    companion object {
        @JvmStatic
        fun loadBuckets(viewModel: BucketViewModel) {
            // Captured before launch, so changing the selection afterwards does not alter this
            // load.
            val category = viewModel.selectedCategory.value
            viewModel.loadJob = viewModel.viewModelScope.launch {
                val bucketLoader = BucketsLoader(viewModel, category)
                bucketLoader.load()
            }
        }
    }

    /**
     * Not stored in loadJob, so a later loadBuckets does not cancel this update.
     */
    fun updateBucket(bucket: Bucket) {
        viewModelScope.launch {
            val bucketUpdater = BucketUpdater(this@BucketViewModel, bucket)
            bucketUpdater.update()
        }
    }
}
