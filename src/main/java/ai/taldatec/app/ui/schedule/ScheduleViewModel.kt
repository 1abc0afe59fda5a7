/*
 * Holds the schedule editor's state as LiveData pairs, where each writable MutableLiveData is also
 * exposed through a read-only LiveData. The fragments and the activity observe the read-only view
 * or write the editor fields directly. Search terms, channel filters, feature values and unlocked
 * keys are plain insertion-ordered collections, so changes to them notify no one and readers must
 * read them when needed. saveJob and updateJobAt start their work in viewModelScope and return at
 * once. bindCatalog formats a caller's job against the catalog and then publishes it, so observers
 * only ever see the formatted model.
 */
package ai.taldatec.app.ui.schedule

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.module.corecatalog.data.CoreCatalogRepository
import ai.taldatec.core.data.CoreDataPort
import ai.taldatec.core.model.job.Job

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.launch

import app.ui.SessionViewModel
import app.data.picker.ChannelItem
import app.data.picker.RecipientInfoDataHolder
import app.data.picker.ActionDataHolder
import app.data.picker.LabelChip
import app.data.picker.ScheduleInfoDataHolder
import app.delegate.JobFormatter
import ai.taldatec.core.model.job.JobConf
import schedule.ScheduleRepository
import scheduler.ScheduleManager
import session.SessionRepository

/**
 * The constructor takes context, dataRepository, scheduleRepository, coreDataPort,
 * schedulerManager and catalogRepo. None of the code here reads context, scheduleRepository or
 * coreDataPort.
 */
@HiltViewModel
class ScheduleViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val dataRepository: DataRepository,
    sessionRepository: SessionRepository,
    scheduleRepository: ScheduleRepository,
    private val coreDataPort: CoreDataPort,
    val schedulerManager: ScheduleManager,
    val catalogRepo: CoreCatalogRepository,
) : SessionViewModel(sessionRepository) {

    /**
     * jobLiveData is the same object as mutableJobLiveData seen as read-only, so anything written
     * through the mutable field reaches its observers; the pairs below follow the same pattern.
     */
    val mutableJobLiveData: MutableLiveData<Int?> = MutableLiveData<Int?>()
    val jobLiveData: LiveData<Int?> = mutableJobLiveData

    /**
     * Typed as Any?, so observers must cast whatever they read from it.
     */
    private val _channelGroups = MutableLiveData<Any?>()
    val channelGroups: LiveData<Any?> = _channelGroups

    private val _loading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean> = _loading

    val mutableStatus = MutableLiveData<Job?>()
    val status: LiveData<Job?> = mutableStatus

    // Posted to directly by the recipients fragment.
    val _channelList = MutableLiveData<List<ChannelItem>?>()
    val channelList: LiveData<List<ChannelItem>?> = _channelList

    private val _recipients = MutableLiveData<MutableList<RecipientInfoDataHolder>?>()
    val recipients: LiveData<MutableList<RecipientInfoDataHolder>?> = _recipients

    private val _schedules = MutableLiveData<Any?>()
    val schedules: LiveData<Any?> = _schedules

    val mutableSearchResults = MutableLiveData<Job?>()
    val searchResults: LiveData<Job?> = mutableSearchResults

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    val mutableMessage = MutableLiveData<Job?>()
    val message: LiveData<Job?> = mutableMessage


    val mutableDate = MutableLiveData<Job?>()
    val date: LiveData<Job?> = mutableDate

    val mutableTime = MutableLiveData<Job?>()
    val time: LiveData<Job?> = mutableTime

    val mutableRepeat = MutableLiveData<Job?>()
    val repeat: LiveData<Job?> = mutableRepeat

    /**
     * addSearchTerm trims before adding, so duplicates collapse: " a " and "a" both store a single
     * "a".
     */
    private val searchTerms: MutableSet<String?> = LinkedHashSet<String?>()

    private val channelFilters: MutableMap<Any?, List<String?>?> =
        LinkedHashMap<Any?, List<String?>?>()



    /**
     * A null or whitespace-only term becomes empty after trimming and is not added.
     */
    fun addSearchTerm(term: String?) {
        val cleanTerm = term?.trim() ?: ""
        if (!cleanTerm.isEmpty()) {
            searchTerms.add(cleanTerm)
        }
    }

    /**
     * The insert runs in viewModelScope, so it is tied to this view model's lifetime and not to
     * the caller's.
     */
    fun saveJob(job: Job) {
        viewModelScope.launch { insertJob(job) }
    }

    fun updateJobAt(scheduledMillis: Int, job: Job?) {
        // A null job fails with a NullPointerException inside the launched coroutine, not in the
        // call to updateJobAt.
        viewModelScope.launch { updateJobStatus(job!!, scheduledMillis) }
    }

    val mutableSelectedJob: MutableLiveData<JobModel?> = MutableLiveData<JobModel?>()
    val selectedJob: LiveData<JobModel?> = mutableSelectedJob

    // The editor's state as the tabs publish it; ScheduleActivity builds the job from it.
    val taskItems = MutableLiveData<MutableList<ActionDataHolder>?>()
    val scheduleItems = MutableLiveData<List<ScheduleInfoDataHolder>?>()
    val labelItems = MutableLiveData<MutableList<LabelChip>?>()
    val title = MutableLiveData<String?>()
    val jobConf = MutableLiveData<JobConf?>()
    /**
     * Insertion-ordered and not observable, so a write here reaches no observer.
     */
    val featureValues: MutableMap<String, Any?> = LinkedHashMap()

    // Feature keys unlocked for this job by a rewarded ad before the screen opened.
    val unlockedKeys: MutableSet<String> = LinkedHashSet()

    /**
     * Adding a key that is already unlocked leaves the set unchanged.
     */
    fun addUnlockedKey(key: String) {
        unlockedKeys.add(key)
    }

    /** Publishes a job model handed over by the caller, with the catalog's types applied, as loadJobModel does. */
    suspend fun bindCatalog(job: JobModel) {
        val catalogData = catalogRepo.get()
        JobFormatter.format(job, catalogData.actionTypes, catalogData.channelTypes)
        // setValue must run on the main thread, so this suspend function has to be resumed there.
        mutableSelectedJob.value = job
        // repeat gets the core-model form of the same formatted job.
        mutableRepeat.value = job.asCoreModel
    }

}
