/*
 * Holds the bucket screen's state as pairs of fields: a MutableLiveData written by the helper
 * loader and updater classes, and a read-only LiveData view of the same object for observers. The
 * repository is public so those helpers can call it directly. loadBuckets launches a BucketsLoader
 * in viewModelScope and keeps its job in loadJob, and updateBucket launches a BucketUpdater.
 */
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
import chips.CategoryItem
import dagger.hilt.android.qualifiers.ApplicationContext
import app.ui.SessionViewModel
import javax.inject.Inject

@HiltViewModel
class BucketViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val repository: DataRepository,
    sessionRepository: SessionRepository,
) : SessionViewModel(sessionRepository) {

    /**
     * Assigned by loadBuckets. BucketsLoader.load cancels whatever job is stored here when it
     * starts.
     */
    var loadJob: Job? = null

    /**
     * Written only by BucketsLoader when it loads with no category, and only when the size
     * differs, so observers are not notified of an unchanged count.
     */
    val bucketCount = MutableLiveData<Int>()
    /**
     * Each view is the same object as its mutable field, so every value set on the field reaches
     * observers of the view.
     */
    val bucketCountView: LiveData<Int> = bucketCount

    /**
     * Null until something is loaded. BucketsLoader stores an empty list in place of a null
     * repository result.
     */
    val buckets = MutableLiveData<List<Bucket>?>()
    val bucketsView: LiveData<List<Bucket>?> = buckets
    val categories = MutableLiveData<List<BucketCategory>?>()
    val categoriesView: LiveData<List<BucketCategory>?> = categories
    /** The chip items of the categories. */
    val bucketList = MutableLiveData<MutableList<CategoryItem>>()
    val bucketListView: LiveData<MutableList<CategoryItem>> = bucketList
    /** The selected buckets. */
    val messageList = MutableLiveData<MutableList<Bucket>>()
    val messageListView: LiveData<MutableList<Bucket>> = messageList

    init {
        // Instance is created but not kept.
        MutableLiveData<Any>()
    }

    /**
     * Decides which buckets loadBuckets and BucketUpdater fetch; null means fetching with a null
     * category id.
     */
    val selectedCategory = MutableLiveData<BucketCategory?>()
    val selectedCategoryView: LiveData<BucketCategory?> = selectedCategory
    /** The category just added. */
    val bucketDetail = MutableLiveData<BucketCategory>()
    val bucketDetailView: LiveData<BucketCategory> = bucketDetail
    val updatedCategory = MutableLiveData<BucketCategory>()
    val updatedCategoryView: LiveData<BucketCategory> = updatedCategory
    /** The category just deleted. */
    val bucketCreated = MutableLiveData<BucketCategory>()
    val bucketCreatedView: LiveData<BucketCategory> = bucketCreated
    /** The bucket just added. */
    val bucketDeleted = MutableLiveData<Bucket?>()
    val bucketDeletedView: LiveData<Bucket?> = bucketDeleted
    val updatedBucket = MutableLiveData<Bucket?>()
    val updatedBucketView: LiveData<Bucket?> = updatedBucket
    /** The buckets just deleted. */
    val errors = MutableLiveData<List<Bucket>>()

    companion object {
        @JvmStatic
        fun loadBuckets(viewModel: BucketViewModel) {
            // The category is captured before launching, so a selection change after this call
            // does not affect this load.
            val category = viewModel.selectedCategory.value
            viewModel.loadJob = viewModel.viewModelScope.launch {
                val bucketLoader = BucketsLoader(viewModel, category)
                bucketLoader.load()
            }
        }
    }

    fun updateBucket(bucket: Bucket) {
        // This job is not stored in loadJob, so a later load does not cancel it.
        viewModelScope.launch {
            val bucketUpdater = BucketUpdater(this@BucketViewModel, bucket)
            bucketUpdater.update()
        }
    }
}
