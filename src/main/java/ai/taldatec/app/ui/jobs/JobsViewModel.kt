/*
 * Holds the jobs screen's observable state and launches repository work in viewModelScope, so that
 * work is cancelled when the ViewModel is cleared. loadJobs and deleteSelectedJobs hand off to
 * extension coroutines, which write results into mutableJobs or cancel alarms through
 * scheduleManager before deleting through the repository. Several public properties are second
 * names for the same LiveData objects, so a write through any one name reaches the observers of
 * all of them.
 */
package ai.taldatec.app.ui.jobs

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.module.filters.model.Filter
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import scheduler.ScheduleManager
import session.SessionRepository
import app.ui.SessionViewModel

@HiltViewModel class JobsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    dataRepository: DataRepository,
    sessionRepository: SessionRepository,
    val scheduleManager: ScheduleManager
) : SessionViewModel(sessionRepository) {

    val mutableJobs = MutableLiveData<List<JobModel>?>()

    /**
     * The same object as mutableJobs, not a read-only view, so either name can be written.
     */
    val jobs: MutableLiveData<List<JobModel>?> = mutableJobs

    val mutableJobModels = MutableLiveData<List<JobModel>?>()

    val jobModels: MutableLiveData<List<JobModel>?> = mutableJobModels

    /**
     * A plain field, not observable; the fragment sets it when selection mode starts.
     */
    var selectionMode: Boolean = false

    // The filters set on the list (EXTRA_FILTER_LIST), which the filter chip's badge counts.
    private val mutableSelectedJobs = MutableLiveData<List<Filter>?>()

    /**
     * selectedJobs, filters and jobsEvents all return this one mutableSelectedJobs instance.
     */
    val selectedJobs: MutableLiveData<List<Filter>?> = this.mutableSelectedJobs

    val filters: MutableLiveData<List<Filter>?> get() = mutableSelectedJobs

    // Each page reloads with the new filters.
    val jobsEvents: MutableLiveData<List<Filter>?> get() = mutableSelectedJobs

    // The jobs checked in selection mode.
    val checkedJobs = MutableLiveData<List<JobModel>?>()

    /**
     * The same object as checkedJobs.
     */
    val selectionEvents: MutableLiveData<List<JobModel>?> get() = checkedJobs

    /**
     * Returns the launched Job so that callers can join or cancel it.
     */
    fun deleteSelectedJobs(jobModels: List<JobModel>): Job = viewModelScope.launch { deleteJobsCoroutine(jobModels) }

    fun loadJobs(jobIds: List<Int>, ignoreLimit: Boolean): Job {
        return viewModelScope.launch {
            loadJobsCoroutine(jobIds, ignoreLimit)
        }
    }

    val repository = dataRepository
}
