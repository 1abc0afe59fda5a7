package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.module.corecatalog.data.CoreCatalogRepository
import ai.taldatec.core.data.CoreDataPort
import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.channel.ChannelType
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegate.JobFormatter
import app.ui.ComponentCache
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.data.picker.ActionDataHolder
import app.data.picker.ActionEditorView
import app.data.picker.LabelChip
import javax.inject.Inject

/**
 * The public properties are the same objects as their private backing fields, so either name
 * reaches the same holder.
 */
@HiltViewModel
class CatalogViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val repository: DataRepository,
    private val dataPort: CoreDataPort,
    private val catalogRepository: CoreCatalogRepository,
) : ViewModel() {
    private val actionTypesData: MutableLiveData<List<ActionType>> = MutableLiveData()
    val actionTypes: MutableLiveData<List<ActionType>> = actionTypesData
    private val channelTypesData: MutableLiveData<List<ChannelType>> = MutableLiveData()
    val channelTypes: MutableLiveData<List<ChannelType>> = channelTypesData
    private val labelItemsData: MutableLiveData<MutableList<LabelChip>> = MutableLiveData()
    val labelItems: MutableLiveData<MutableList<LabelChip>> = labelItemsData
    val actionItemsData: MutableLiveData<MutableList<ActionDataHolder>> = MutableLiveData()
    val actionItems: MutableLiveData<MutableList<ActionDataHolder>> = actionItemsData

    // The loaded job, posted once its action types carry the catalog's texts.
    val matchingChannelsData: MutableLiveData<JobModel> = MutableLiveData()
    val matchingChannels: MutableLiveData<JobModel> = matchingChannelsData

    /** The action editor that picked files are attached to. */
    val currentActionView: MutableLiveData<ActionEditorView> = MutableLiveData()

    /**
     * Adds a new action item to the current list of action items and updates the LiveData.
     *
     * Loads the flows of the item's action type, keeps only the known channel types that its
     * recipients use, adds the item to the existing list of action items and triggers the LiveData
     * update to notify observers of the change.
     *
     * @param action The action item to be added to the list.
     */
    suspend fun addActionItem(action: ActionDataHolder) {
        // With no current list a new empty one is started; otherwise the existing list is changed
        // in place and passed back below.
        val actionItems = (actionItems.value ?: mutableListOf())
        // An item with no action, or an action with no id, loads the flows for id 0.
        val actionFlows = repository.getActionFlows(action.action?.id ?: 0)
        action.flows = actionFlows.orEmpty()

        val recipientChannels = action.groupRecipientsByChannel().map { it.first }.toList()
        // Keeps the catalog channel types whose id matches a recipient channel, in catalog order.
        // If loadCatalog has not filled channelTypes yet, this is null and extraList becomes null.
        val matchingChannels = channelTypes.value?.filter { channelType ->
            channelType.id in recipientChannels.map { it.id }
        }?.toMutableList()
        action.extraList = matchingChannels

        actionItems.add(action)

        (ComponentCache.getOrCreateBinding(action) as ActionEditorView?)?.updateDescription()

        // The list passed here is the same instance that was just changed, not a copy.
        actionItemsData.value = actionItems
    }

    /**
     * Loads and updates the LiveData lists of action and channel types from the provided catalog source.
     *
     * The retrieved lists are set to their respective LiveData, which notifies observers about the updates.
     */
    suspend fun loadCatalog() {
        // Action types are set before channel types, both from one catalog fetch.
        val catalog = catalogRepository.get()
        actionTypesData.value = catalog.actionTypes
        channelTypesData.value = catalog.channelTypes
    }

    suspend fun reloadActions() = ReloadActionsContinuation(this).invoke(viewModelScope)

    suspend fun loadJob(jobId: Long) = LoadJobContinuation(this, jobId).invoke(viewModelScope)

    /** As loadJob, for a job the host has already loaded. */
    suspend fun bindJob(job: JobModel) {
        if (actionTypes.value == null) {
            loadCatalog()
        }
        JobFormatter.format(job, actionTypes.value, channelTypes.value)
        matchingChannelsData.postValue(job)
    }
}
