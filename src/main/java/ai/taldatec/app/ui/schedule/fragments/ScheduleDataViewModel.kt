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

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import app.data.picker.ActionDataHolder
import holders.SelectedItemHolder

import javax.inject.Inject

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

    val selectedItemsData = MutableLiveData<MutableList<SelectedItemHolder>>()
    val selectedItems = selectedItemsData

    /**
     * If there is no current list, a new empty one is used.
     */
    fun addItem(item: SelectedItemHolder) {
        val items = selectedItems.value ?: mutableListOf()
        items.add(item)
        selectedItemsData.value = items
    }

    val jobModelData = MutableLiveData<JobModel>()
    val jobModel = jobModelData


    companion object {
        /**
         * Returns an empty list for null input. Otherwise it keeps one copy of each equal (ids,
         * channel) pair, in first-seen order.
         */
        fun flattenDistinct(actions: List<ActionDataHolder>?): ArrayList<Pair<List<Int>, ChannelType>> {
            val result = ArrayList<Pair<List<Int>, ChannelType>>()
            return if (actions != null) {
                for (action in actions) {
                    result.addAll(action.groupRecipientsByChannel())
                }
                // This return leaves the function directly. Pair equality compares list contents,
                // so ([1,2],A) from two actions is kept once.
                return java.util.ArrayList(result.distinct())
            } else {
                java.util.ArrayList()
            }
        }
    }
}
