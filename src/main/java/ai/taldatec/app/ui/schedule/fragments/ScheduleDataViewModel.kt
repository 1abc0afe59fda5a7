package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.module.corecatalog.data.CoreCatalogRepository
import ai.taldatec.core.data.CoreDataPort
import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.recipient.RecipientGroup

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import app.data.picker.ActionDataHolder
import app.data.picker.ChannelItem

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class ScheduleDataViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val dataRepository: DataRepository,
    val coreDataPort: CoreDataPort,
    val catalogRepo: CoreCatalogRepository
) :
    ViewModel() {
    val channelTypesData = MutableLiveData<MutableList<ChannelType>>()
    val channelTypes = channelTypesData
    val channelGroupsData =
        MutableLiveData<MutableList<Pair<ChannelType, List<RecipientGroup>>>>()
    val channelGroups = channelGroupsData
    val statusData = MutableLiveData<Any>()

    val recipients = MutableLiveData<MutableList<ChannelItem>>()
    val channelList = recipients

    /**
     * If there is no current list, a new empty one is used.
     */
    fun addItem(item: ChannelItem) {
        val items = channelList.value ?: mutableListOf()
        items.add(item)
        recipients.value = items
    }

    val jobModelData = MutableLiveData<JobModel>()
    val jobModel = jobModelData

    /** Publishes the channel types and recipient groups that the given tasks use. */
    fun fetchCatalog(actions: List<ActionDataHolder>?) {
        viewModelScope.launch { LoadCatalogSuspendLambda(this@ScheduleDataViewModel, actions).invoke() }
    }

    /** Loads the saved job by id into [jobModel]. */
    fun loadRecipientsFromJob(jobId: Long) {
        viewModelScope.launch { LoadJobSuspendLambda(this@ScheduleDataViewModel, jobId).invoke() }
    }

    companion object {
        /**
         * Returns an empty list for null input. Otherwise it keeps one copy of each equal (channel,
         * groups) pair, in first-seen order.
         */
        fun flattenDistinct(actions: List<ActionDataHolder>?): ArrayList<Pair<ChannelType, List<RecipientGroup>>> {
            val result = ArrayList<Pair<ChannelType, List<RecipientGroup>>>()
            return if (actions != null) {
                for (action in actions) {
                    result.addAll(action.groupRecipientsByChannel())
                }
                // This return leaves the function directly. Pair equality compares list contents,
                // so (A,[g1,g2]) from two actions is kept once.
                return java.util.ArrayList(result.distinct())
            } else {
                java.util.ArrayList()
            }
        }
    }
}
