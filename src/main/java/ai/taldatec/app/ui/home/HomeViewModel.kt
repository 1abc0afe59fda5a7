package ai.taldatec.app.ui.home

import ai.taldatec.app.data.local.models.FlowModel
import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.module.corecatalog.data.CoreCatalogRepository
import ai.taldatec.core.data.CoreDataPort
import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.channel.ChannelType

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import scheduling.ScheduleManager
import session.SessionRepository
import sessionrefresh.SessionRefreshManager
import app.ui.errors.AuthIdle
import app.ui.SessionViewModel

/**
 * Hilt-injected view model for the home screen. Each LiveData and StateFlow it exposes is observed
 * by the home UI.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val dataRepository: DataRepository,
    val remoteRepository: RemoteRepository,
    sessionRepository: SessionRepository,
    val coreDataPort: CoreDataPort,
    val sessionRefreshManager: SessionRefreshManager,
    val scheduleManager: ScheduleManager,
    val catalogRepo: CoreCatalogRepository
) : SessionViewModel(sessionRepository) {

    val messageState = MutableLiveData<Any>()
    val messageStateReadOnly = messageState
    val loadingState = MutableLiveData<Any?>()
    val loadingStateReadOnly = loadingState
    val errorState = MutableLiveData<Any?>()
    val errorStateReadOnly = errorState
    val channelGroups = MutableLiveData<List<Pair<ChannelType, List<Any>>>>()
    val channelGroupsReadOnly = channelGroups

    val actionFlows = MutableLiveData<List<FlowModel>?>()

    val scheduleStatus = MutableLiveData<Long?>()
    val scheduleStatusReadOnly = scheduleStatus

    val syncState = MutableLiveData<Any?>()
    val syncStateReadOnly = syncState

    val taskCount = MutableLiveData<Long>()
    val taskCountReadOnly = taskCount

    val premiumState = MutableLiveData<Boolean?>()
    val premiumStateReadOnly = premiumState

    val backupState = MutableLiveData<Any>()
    val backupStateReadOnly = backupState

    val notificationState = MutableLiveData<String?>()

    /**
     * A StateFlow always holds a value, so collectors receive AuthIdle.Start at once, before any
     * work has run.
     */
    val uiStateFlow = MutableStateFlow<AuthIdle>(
        AuthIdle.Start
    )
    val uiStateFlowReadOnly = uiStateFlow

    val actionStateFlow = MutableStateFlow<AuthIdle>(
        AuthIdle.Start
    )
    val actionStateFlowReadOnly = actionStateFlow

    val filterStateFlow = MutableStateFlow<AuthIdle>(
        AuthIdle.Start
    )
    val filterStateFlowReadOnly = filterStateFlow

    /**
     * Work launched in viewModelScope is cancelled when the view model is cleared.
     */
    fun loadData() {
        viewModelScope.launch {
            loadDailySchedules()
        }
    }

    fun refreshSchedules() {
        viewModelScope.launch {
            loadUnreadActivityCount()
        }
    }

    fun syncSchedules() {
        viewModelScope.launch {
            loadCoreCatalog()
        }
    }

    fun runSequence1342() {
        // The ids are passed in this order (1, 3, 2, 4), not sorted.
        val idList = arrayListOf(1, 3, 2, 4)
        viewModelScope.launch {
            loadJobModels(idList)
        }
    }

    fun launchDefaultJob() {
        viewModelScope.launch { loadLatestActivityEvents() }
    }

    fun runSequence0124() {
        // The same id set as runSequence1342 but with 0 instead of 3, in ascending order.
        val idList = arrayListOf(0, 1, 2, 4)
        viewModelScope.launch {
            loadJobModelCount(idList)
        }
    }

    /**
     * Groups the recipient groups of the action's flows by their channel type.
     */
    suspend fun loadChannelGroups(actionType: ActionType?): List<Pair<ChannelType, List<Any>>> {
        // A null actionType queries id 0. Every returned flow must have channelType and
        // recipientGroup set, or the `!!` throws. groupBy keeps the order in which keys first
        // appear and the order of items within each key. For example, flows (X, a), (Y, b), (X, c)
        // give [(X, [a, c]), (Y, [b])].
        return dataRepository.getActionFlows(actionType?.id ?: 0)
            .groupBy ({ flowModel ->
                flowModel.channelType!!.asCoreModel
            }, { flowModel ->
                flowModel.recipientGroup!!.asCoreModel
            })
            .toList()
    }


}
