/*
 * Hilt view model that holds the paging state and the LiveData pairs read and written by
 * SchedulePageLoader. Each pair exposes one object twice, once as MutableLiveData for writing and
 * once as read-only LiveData. The loader reads pageSize and pageIndex to request a page, formats
 * each item's job with the two caches, and stores the page in mutableEmpty. It then appends the
 * page to the list held by error.
 */
package ai.taldatec.app.ui.schedules

import ai.taldatec.app.data.local.models.DailyScheduleModel
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.module.corecatalog.data.CoreCatalogRepository
import ai.taldatec.core.data.CoreDataPort
import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.channel.ChannelType
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class SchedulesPagingViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val dataRepository: DataRepository,
    val coreDataPort: CoreDataPort,
    val catalogRepo: CoreCatalogRepository
) : ViewModel() {

    /**
     * Passed to JobFormatter.format together with jobCache for every page item that has a job.
     */
    var scheduleCache: List<ChannelType>? = null
    var jobCache: List<ActionType>? = null
    val pageSize = 30
    /**
     * The loader requests pageIndex + 1 and increments only after a non-empty page. Starting at 0,
     * it first asks for page 1. An empty page leaves the index unchanged, so the same page is
     * requested again.
     */
    var pageIndex = 0

    var totalCount = 0

    val mutableSchedules: MutableLiveData<MutableList<DailyScheduleModel>> = MutableLiveData()
    val schedules: LiveData<MutableList<DailyScheduleModel>> = mutableSchedules

    val mutableLoading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * The loader calls addAll on this list in place without setting a new value, so observers are
     * not notified of that append.
     */
    val mutableError: MutableLiveData<MutableList<DailyScheduleModel>> = MutableLiveData()
    val error: LiveData<MutableList<DailyScheduleModel>> = mutableError

    /**
     * Replaced on every load with only the latest page, not the accumulated list.
     */
    val mutableEmpty: MutableLiveData<MutableList<DailyScheduleModel>> = MutableLiveData()
    val empty: LiveData<MutableList<DailyScheduleModel>> = mutableEmpty

    val mutableSelection: MutableLiveData<Long> = MutableLiveData()
    val selection: LiveData<Long> = mutableSelection
}
