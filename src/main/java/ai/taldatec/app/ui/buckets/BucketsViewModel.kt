/*
 * Holds the bucket screen's LiveData, which the action classes fill with postValue after
 * repository calls. Each ...View field is the same object as its mutable field, and only two of
 * them narrow it to read-only LiveData.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.core.model.bucket.Bucket
import ai.taldatec.core.model.bucket.BucketMessage
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class BucketsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    dataRepository: DataRepository
) : ViewModel() {
    val repository = dataRepository

    /**
     * Set by LoadBucketAction. Its id picks whose messages are reloaded after inserts and updates.
     */
    val selectedBucket = MutableLiveData<Bucket?>()
    val selectedBucketView = selectedBucket

    val bucketMessages = MutableLiveData<List<BucketMessage>?>()
    val bucketMessagesView = bucketMessages

    val selectedMessages = MutableLiveData<MutableList<BucketMessage>?>()
    val selectedMessagesView = selectedMessages

    /** The message just added. */
    val isLoading = MutableLiveData<BucketMessage>()
    val isLoadingView: LiveData<BucketMessage> = isLoading

    val insertedMessages = MutableLiveData<MutableList<BucketMessage>?>()
    val insertedMessagesView: LiveData<MutableList<BucketMessage>?> = insertedMessages

    /** The message just edited. */
    val categories = MutableLiveData<Any?>()
    val categoriesView = categories

    /** The messages just deleted. */
    val bucketsMutable = MutableLiveData<List<BucketMessage>?>()
    val buckets = bucketsMutable

    fun addSelectedMessage(message: BucketMessage) {
        // Uses setValue, so it must run on the main thread. The list is changed in place and then
        // reassigned so observers fire, and a message already present by equals leaves it
        // unchanged.
        val currentList =
            selectedMessages.value ?: arrayListOf()
        // Add the selected message to the list if it's not already there
        if (!currentList.contains(message)) {
            currentList.add(message)
            selectedMessages.value = currentList
        }
    }
}
