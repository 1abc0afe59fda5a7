/*
 * Holds the home screen's state in LiveData and StateFlow fields and starts its loading work. Each
 * public entry point launches a helper object in viewModelScope and passes this view model in, so
 * the helper reaches the repositories, managers and state fields directly. Nothing here orders the
 * calls, and each launch runs on its own. loadChannelGroups is the exception: it is a suspend
 * function that returns its grouping to the caller rather than setting a field.
 */
package ai.taldatec.app.ui.home

import ai.taldatec.app.data.local.datasource.data.StatusCount
import ai.taldatec.app.data.local.models.JobModel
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
import app.session.refresh.SessionRefreshScheduler
import app.ui.errors.AuthIdle
import app.ui.errors.AuthResult
import app.ui.SessionViewModel

/**
 * The application Context is taken by the constructor but not stored, and sessionRepository is
 * only passed on to SessionViewModel.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val dataRepository: DataRepository,
    val remoteRepository: RemoteRepository,
    sessionRepository: SessionRepository,
    val coreDataPort: CoreDataPort,
    val sessionRefreshManager: SessionRefreshScheduler,
    val scheduleManager: ScheduleManager,
    val catalogRepo: CoreCatalogRepository
) : SessionViewModel(sessionRepository) {

    /**
     * Each ReadOnly field below refers to the same object as its mutable partner, not to a copy.
     */
    val messageState = MutableLiveData<Any>()
    val messageStateReadOnly = messageState
    val loadingState = MutableLiveData<List<ActionType>?>()
    val loadingStateReadOnly = loadingState
    val errorState = MutableLiveData<List<ChannelType>?>()
    val errorStateReadOnly = errorState
    val channelGroups = MutableLiveData<List<Pair<ChannelType, List<Any>>>>()
    val channelGroupsReadOnly = channelGroups

    val actionFlows = MutableLiveData<List<StatusCount>?>()

    val scheduleStatus = MutableLiveData<Long?>()
    val scheduleStatusReadOnly = scheduleStatus

    val syncState = MutableLiveData<Any?>()
    val syncStateReadOnly = syncState

    val taskCount = MutableLiveData<Int>()
    val taskCountReadOnly = taskCount

    val premiumState = MutableLiveData<List<JobModel>?>()
    val premiumStateReadOnly = premiumState

    val backupState = MutableLiveData<Any>()
    val backupStateReadOnly = backupState

    val notificationState = MutableLiveData<String?>()

    /** The action type picked for the "+" quick create; its channels are offered next. */
    val selectedActionType = MutableLiveData<ActionType?>()

    /**
     * Starts at AuthIdle, so collectors see an idle value before any work sets a result. The same
     * holds for actionStateFlow and filterStateFlow.
     */
    val uiStateFlow = MutableStateFlow<AuthResult<*>>(
        AuthIdle
    )
    val uiStateFlowReadOnly = uiStateFlow

    val actionStateFlow = MutableStateFlow<AuthResult<*>>(
        AuthIdle
    )
    val actionStateFlowReadOnly = actionStateFlow

    val filterStateFlow = MutableStateFlow<AuthResult<*>>(
        AuthIdle
    )
    val filterStateFlowReadOnly = filterStateFlow

    /**
     * Launched in viewModelScope, so the coroutine is cancelled when the view model is cleared.
     * Calling this again starts another run alongside any that is still active.
     */
    fun loadData() {
        viewModelScope.launch {
            LoadDailySchedulesCoroutine(this@HomeViewModel).run()
        }
    }

    fun refreshSchedules() {
        viewModelScope.launch {
            LoadUnreadActivityCount(this@HomeViewModel)()
        }
    }

    fun syncSchedules() {
        viewModelScope.launch {
            LoadCoreCatalog(this@HomeViewModel)()
        }
    }

    fun runSequence1342() {
        // The ids are passed to LoadJobModelsCoroutine in the order 1, 3, 2, 4, unchanged.
        val idList = arrayListOf(1, 3, 2, 4)
        viewModelScope.launch {
            LoadJobModelsCoroutine(this@HomeViewModel, idList).run()
        }
    }

    fun launchDefaultJob() {
        viewModelScope.launch { LoadLatestActivityEvents(this@HomeViewModel)() }
    }

    fun runSequence0124() {
        // Ids 0, 1, 2 and 4 are passed to LoadJobModelCount, with 3 left out.
        val idList = arrayListOf(0, 1, 2, 4)
        viewModelScope.launch {
            LoadJobModelCount(this@HomeViewModel, idList)()
        }
    }

    /**
     * Groups the recipient groups of the action's flows by their channel type.
     */
    suspend fun loadChannelGroups(actionType: ActionType?): List<Pair<ChannelType, List<Any>>> {
        // A null actionType is looked up as id 0, and a null result becomes an empty list. groupBy
        // keeps keys in first-seen order and values in input order: flows (A, g1), (B, g2), (A,
        // g3) give [(A, [g1, g3]), (B, [g2])]. A flow with a null channelType or recipientGroup
        // makes !! throw NullPointerException.
        return dataRepository.getActionFlows(actionType?.id ?: 0).orEmpty()
            .groupBy ({ flowModel ->
                flowModel.channelType!!.asCoreModel
            }, { flowModel ->
                flowModel.recipientGroup!!.asCoreModel
            })
            .toList()
    }


}
