/*
 * Holds the fragment's schedule list and the job it belongs to as LiveData; each public property
 * and its mutable twin refer to the same object.
 */
package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.repository.DataRepository

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import app.data.picker.ScheduleInfoDataHolder

import javax.inject.Inject

@HiltViewModel
class ScheduleViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val dataRepository: DataRepository,
) : ViewModel() {

    val mutableSchedules = MutableLiveData<MutableList<ScheduleInfoDataHolder>>()
    val schedules: MutableLiveData<MutableList<ScheduleInfoDataHolder>> = mutableSchedules

    val mutableJobModel = MutableLiveData<JobModel?>()
    val jobModel: MutableLiveData<JobModel?> = mutableJobModel

    // Add a new schedule
    fun addSchedule(schedule: ScheduleInfoDataHolder) {
        // Appends to the current list in place, or to a new list if none is set, then reassigns
        // value to notify observers; setting value directly requires the main thread.
        val currentList = schedules.value ?: mutableListOf()
        currentList.add(schedule)
        mutableSchedules.value = currentList
    }
}
