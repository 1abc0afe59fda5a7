/*
 * Holds the recipient-lists screen state as MutableLiveData fields, each exposed read-only through
 * a LiveData getter. fillChannelTypes loads the catalogue and the lists, then points each list at
 * the catalogue's matching channel type. Reload, insert and update launch top-level coroutine
 * functions in viewModelScope and hand them this ViewModel, and those functions work on its
 * fields.
 */
package ai.taldatec.app.ui.recipientlists

import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.module.corecatalog.data.CoreCatalogRepository
import ai.taldatec.app.module.corecatalog.model.CoreCatalog
import ai.taldatec.core.data.CoreDataPort
import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.recipient.Recipient
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.SessionViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import session.SessionRepository
import app.ui.recipientchannels.ChannelChipModel
import javax.inject.Inject

@HiltViewModel
class RecipientListsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val dataRepository: DataRepository,
    sessionRepository: SessionRepository,
    private val coreDataPort: CoreDataPort,
    val catalogRepository: CoreCatalogRepository
) : SessionViewModel(sessionRepository) {

    /**
     * Replaced by each reloadRecipients call.
     */
    var job: Job? = null

    // The recipient lists shown (after a load, insert, update or delete).
    val mutableTitle = MutableLiveData<List<Recipient>>()
    val title: LiveData<List<Recipient>> get() = mutableTitle

    // The channel types of the catalogue, one chip each.
    val mutableError = MutableLiveData<List<ChannelType>>()
    val error: LiveData<List<ChannelType>> get() = mutableError

    // The chips' models.
    val mutableSaving = MutableLiveData<MutableList<ChannelChipModel>>()
    val saving: LiveData<MutableList<ChannelChipModel>> get() = mutableSaving

    // The selected recipient lists.
    val mutableSuccess = MutableLiveData<MutableList<Recipient>>()
    val success: LiveData<MutableList<Recipient>> get() = mutableSuccess

    val mutableSelectedChannelType = MutableLiveData<ChannelType?>()
    val selectedChannelType: LiveData<ChannelType?> get() = mutableSelectedChannelType

    // The count of all recipient lists.
    val mutableRecipients = MutableLiveData<Int>()
    val recipients: LiveData<Int> get() = mutableRecipients

    // The list last inserted, updated and deleted.
    val mutableCatalogItems = MutableLiveData<Recipient?>()
    val catalogItems: LiveData<Recipient?> get() = mutableCatalogItems
    val mutablePreview = MutableLiveData<Recipient?>()
    val preview: LiveData<Recipient?> get() = mutablePreview
    val mutableSendStatus = MutableLiveData<List<Recipient>>()

    /**
     * Fetches the catalogue first, then the lists; a null result becomes an empty list. The
     * recipients are changed in place and returned.
     */
    suspend fun fillChannelTypes(recipientListId: Int?): List<Recipient> {
        val catalog: CoreCatalog = catalogRepository.get()
        val types = catalog.channelTypes
        
        // Recipient Lists
        val recipients = dataRepository.getRecipientLists(recipientListId).orEmpty()
        
        // Replace each recipient's channel type with the catalog's matching instance, if any
        for (recipient in recipients) {
            // Example: a recipient whose channel type has id 5 gets the catalogue type with id 5,
            // and with no match it keeps its own. The null check ensures that a recipient without
            // a channel type is never given one.
            types.firstOrNull { recipient.channelType != null && it.id == recipient.channelType?.id }
                ?.let { recipient.channelType = it }
        }
        
        return recipients
    }

    fun reloadRecipients() {
        // Read at call time, so a later selection change does not affect a reload that is already
        // launched.
        val selectedType = selectedChannelType.value
        job = viewModelScope.launch { reloadRecipientListsCoroutine(this@RecipientListsViewModel, selectedType) }
    }

    /**
     * A suspend function that runs in the caller's coroutine, not in viewModelScope.
     */
    suspend fun loadChannelTypes() = loadChannelTypesCoroutine(this)

    /**
     * Returns the launched Job, which is not stored in `job`.
     */
    fun insertRecipientList(list: Recipient) = viewModelScope.launch { insertRecipientListCoroutine(this@RecipientListsViewModel, list) }

    fun updateRecipientList(list: Recipient) = viewModelScope.launch { updateRecipientListCoroutine(this@RecipientListsViewModel, list) }
}
