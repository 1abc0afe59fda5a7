/*
 * Reacts to job results for ScheduleActivity by kind. Kinds 0 and 1 pass the job to a coroutine on
 * the activity's lifecycleScope. Kinds 2 to 4 relaunch the page loader, log an analytics event and
 * broadcast the job id. Kind 5 hides the progress view, and any other kind may switch the
 * activity's mode. The handler keeps only its kind; all the state it reads or writes belongs to
 * the activity.
 */
package ai.taldatec.app.ui.schedule

import ai.taldatec.app.R
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.module.appevent.data.AppEventParams
import ai.taldatec.core.model.job.Job
import analytics.trackEvent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.dialog.showAlertDialog
import events.BroadcastEventBus
import kotlinx.coroutines.launch
import loader.PageLoader

/**
 * Shared callback for several observers. Kinds 0 to 4 require observed to be a Job, kind 5 a Job or
 * null, and any other kind an Int or null; a wrong type throws ClassCastException.
 */
class JobEventHandler(
    private val kind: Int,
    private val activity: ScheduleActivity,
) : (Any?) -> Unit {
    override fun invoke(observed: Any?) {
        when (kind) {
            0 -> {
                val job = observed as Job
                // The coroutine runs in lifecycleScope, so it is cancelled with the activity;
                // TaskCreatedCoroutine does the logging, the broadcast and the message.
                activity.lifecycleScope.launch(block = TaskCreatedCoroutine(activity, job))
            }
            1 -> {
                val job = observed as Job
                activity.lifecycleScope.launch(block = TaskUpdatedCoroutine(activity, job))
            }
            2 -> {
                val job = observed as Job
                // The delete path runs in this order: loader launch, TaskDeleted event,
                // JOB_DELETED broadcast, then an alert whose dismissal goes to
                // ScheduleDismissListener kind 0.
                PageLoader.launchLoad(activity.navigationControllerHolder)
                activity.appEventLogger.trackEvent(
                    AppEvent.TaskDeleted,
                    AppEventParams.Builder().apply {
                        // A null id is sent as 0L, both here and in the broadcast below.
                        jobId(job.id ?: 0L)
                    }.build()
                )
                BroadcastEventBus.send(
                    activity,
                    Bundle().apply {
                        putLong("EXTRA_JOB_ID", job.id ?: 0L)
                    },
                    "JOB_DELETED"
                )
                showAlertDialog(
                    context = activity,
                    title = activity.getString(R.string.job_deleted_title),
                    message = activity.getString(R.string.job_deleted_message),
                    onDismissListener = ScheduleDismissListener(0, activity)
                )
            }
            3 -> {
                val job = observed as Job
                // A status change follows the delete path step for step but shows no dialog.
                PageLoader.launchLoad(activity.navigationControllerHolder)
                activity.appEventLogger.trackEvent(
                    AppEvent.TaskStatusUpdated,
                    AppEventParams.Builder().apply {
                        jobId(job.id ?: 0L)
                    }.build()
                )
                BroadcastEventBus.send(
                    activity,
                    Bundle().apply {
                        putLong("EXTRA_JOB_ID", job.id ?: 0L)
                    },
                    "JOB_STATUS_UPDATED"
                )
            }
            4 -> {
                val job = observed as Job
                PageLoader.launchLoad(activity.navigationControllerHolder)
                BroadcastEventBus.send(
                    activity,
                    Bundle().apply {
                        putLong("EXTRA_JOB_ID", job.id ?: 0L)
                    },
                    "JOB_ARCHIVE_STATE_UPDATED"
                )
                // archived is nullable, and null or false both skip the event and the list switch;
                // the JOB_ARCHIVE_STATE_UPDATED broadcast above has already gone out by then.
                if (job.archived == true) {
                    activity.appEventLogger.trackEvent(
                        AppEvent.TaskArchived,
                        AppEventParams.Builder().apply {
                            jobId(job.id ?: 0L)
                        }.build()
                    )
                    // Switch to the archived list unless it is already shown
                    val value = activity.viewModel.jobLiveData.value
                    // Writing only on a change keeps observers from receiving a repeated 1.
                    if (value != 1) {
                        activity.viewModel.mutableJobLiveData.value = 1
                    }
                }
            }
            5 -> {
                val job = observed as Job?
                activity.binding.progressView.hide()
                // A null job only hides the progress view. A non-null job switches to the mode
                // held in jobLiveData, or 1 when it holds null.
                if (job != null) {
                    activity.switchMode(activity.viewModel.jobLiveData.value ?: 1)
                }
            }
            else -> {
                // Only 0 switches the mode; null or any other number is ignored.
                val num = observed as Int?
                if (num != null && num == 0) {
                    activity.switchMode(num)
                }
            }
        }
    }
}
