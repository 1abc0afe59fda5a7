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
import javax.inject.Inject

@HiltViewModel
class RecipientListsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val dataRepository: DataRepository,
    sessionRepository: SessionRepository,
    private val coreDataPort: CoreDataPort,
    private val catalogRepository: CoreCatalogRepository
) : SessionViewModel(sessionRepository) {

    private var job: Job? = null

    private val _recipients = MutableLiveData<List<Recipient>>()
    val recipients: LiveData<List<Recipient>> get() = _recipients

    private val _title = MutableLiveData<Int>()
    val title: LiveData<Int> get() = _title

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> get() = _error

    private val _saving = MutableLiveData<Boolean>()
    val saving: LiveData<Boolean> get() = _saving

    private val _success = MutableLiveData<Boolean>()
    val success: LiveData<Boolean> get() = _success

    private val _selectedChannelType = MutableLiveData<ChannelType?>()
    val selectedChannelType: LiveData<ChannelType?> get() = _selectedChannelType

    private val _channelTypes = MutableLiveData<List<ChannelType>>()
    private val _catalog = MutableLiveData<CoreCatalog>()
    private val _message = MutableLiveData<String>()

    private val _catalogItems = MutableLiveData<List<Any>>()
    val catalogItems: LiveData<List<Any>> get() = _catalogItems

    /**
     * Suspends on both repositories and mutates the returned recipients in place before returning
     * them; a null id is passed when reloading.
     */
    suspend fun fillChannelTypes(recipientListId: Int?): List<Recipient> {
        val catalog: CoreCatalog = catalogRepository.get()
        val types = catalog.channelTypes
        
        // Recipient Lists
        val recipients = dataRepository.getRecipientLists(recipientListId)
        
        // Replace each recipient's channel type with the catalog's matching instance, if any
        for (recipient in recipients) {
            // Recipients with a null channel type are never matched, and if the catalog repeats an
            // id, the first entry wins.
            types.firstOrNull { recipient.channelType != null && it.id == recipient.channelType?.id }
                ?.let { recipient.channelType = it }
        }
        
        return recipients
    }

    private val _preview = MutableLiveData<RecipientListsData?>()
    val preview: LiveData<RecipientListsData?> get() = _preview

    private val _refreshEvent = MutableLiveData<Unit>()

    fun reloadRecipients() {
        // Captured before launching so the filter uses the selection at call time, even if it
        // changes while loading.
        val selectedType = selectedChannelType.value
        job = viewModelScope.launch {
            val recipients = fillChannelTypes(null)
            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed
            // here.
            _recipients.value = if (selectedType == null) {
                recipients
            } else {
                // With a type selected, recipients whose channel type is null are dropped; with
                // none selected, every recipient is kept.
                recipients.filter { it.channelType?.id == selectedType.id }
            }
        }
    }
}
