package ai.taldatec.app.ui.jobs

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.repository.DataRepository
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import session.SessionRepository
import app.ui.SessionViewModel

@HiltViewModel class JobsViewModel @Inject constructor(
    context: Context,
    dataRepository: DataRepository,
    sessionRepository: SessionRepository
) : SessionViewModel(sessionRepository) {

    private val mutableJobs = MutableLiveData<List<JobModel>?>()

    /**
     * This is the same LiveData instance as mutableJobs, so a write through either one reaches the
     * observers of both.
     */
    val jobs: MutableLiveData<List<JobModel>?> = mutableJobs

    val mutableJobModels = MutableLiveData<List<JobModel>?>()

    val jobModels: MutableLiveData<List<JobModel>?> = mutableJobModels

    var selectionMode: Boolean = false

    private val mutableSelectedJobs = MutableLiveData<List<JobModel>?>()

    val selectedJobs: MutableLiveData<List<JobModel>?> = this.mutableSelectedJobs

    /**
     * Returns the launched Job so callers can cancel or join it. It is also cancelled when
     * viewModelScope is cleared.
     */
    fun loadJobs(jobIds: ArrayList<Long>, ignoreLimit: Boolean): Job {
        return viewModelScope.launch {
            loadJobsCoroutine(jobIds, ignoreLimit)
        }
    }

    val repository = dataRepository
}
