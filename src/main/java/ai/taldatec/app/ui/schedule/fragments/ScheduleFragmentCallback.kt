package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.data.local.models.JobModel

import androidx.lifecycle.lifecycleScope

import app.data.picker.ScheduleInfoDataHolder

import kotlinx.coroutines.launch

// index 0: forwards the schedule list to the parent view model;
// otherwise: shows the loaded job's schedules and stops observing the job.
class ScheduleFragmentCallback(private val f: ScheduleSchedulesFragment, private val index: Int) :
    (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (index) {
            0 -> {
                val list = it as List<ScheduleInfoDataHolder>?
                val parent = f.getScheduleViewModel()
                if (parent != null) {
                    // If there is no parent, the list is dropped. If there is one, a null list
                    // throws here.
                    parent.scheduleItems.postValue(list!!)
                }
            }
            else -> {
                val model = it as JobModel
                // The rows are added in a coroutine of the view's lifecycle, so they may appear
                // after this callback returns.
                f.viewLifecycleOwner.lifecycleScope.launch { LoadSchedulesSuspendLambda(model, f).invoke() }
                f.viewModel.jobModel.removeObservers(f.viewLifecycleOwner)
            }
        }
    }
}
