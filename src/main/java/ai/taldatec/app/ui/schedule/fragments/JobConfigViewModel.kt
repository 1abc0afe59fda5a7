package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.core.model.job.JobConf

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import app.data.picker.LabelChip

import javax.inject.Inject

/**
 * The job editor's "more" tab: the job's title, its labels and its configuration (speed, trigger,
 * alert).
 */
@HiltViewModel
class JobConfigViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val repository: DataRepository,
) : ViewModel() {

    val mutableSelectedItems = MutableLiveData<MutableList<LabelChip>>()
    val selectedItems: MutableLiveData<MutableList<LabelChip>> = mutableSelectedItems

    /** The job's title. */
    val mutableChannels = MutableLiveData<String?>()
    val channels: MutableLiveData<String?> = mutableChannels

    private val mutableJobConf = MutableLiveData<JobConf?>()
    val jobConf: LiveData<JobConf?> = mutableJobConf

    /** The job being edited; its title, labels and configuration are taken over when it comes. */
    val mutableExtras = MutableLiveData<JobModel?>()
    val extras: LiveData<JobModel?> = MediatorLiveData<JobModel?>().apply {
        addSource(mutableExtras) { job ->
            mutableChannels.value = job?.entity?.title
            mutableSelectedItems.value =
                job?.labels?.map { LabelChip(it.asCoreModel) }?.toMutableList() ?: mutableListOf()
            mutableJobConf.value = job?.config?.asCoreModel
            value = job
        }
    }

    /** The configuration to change: the current one, or an empty one when there is none. */
    fun currentJobConf(): JobConf = jobConf.value ?: JobConf()

    fun setJobConf(conf: JobConf?) {
        mutableJobConf.value = conf
    }

    fun addSelectedItem(item: LabelChip) {
        val items = selectedItems.value ?: mutableListOf()
        items.add(item)
        mutableSelectedItems.value = items
    }

    suspend fun fetchJob(id: Long) {
        mutableExtras.postValue(repository.getJobModelById(id))
    }
}
