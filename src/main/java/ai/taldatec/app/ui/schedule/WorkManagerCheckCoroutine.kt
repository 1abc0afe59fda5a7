package ai.taldatec.app.ui.schedule

import ai.taldatec.app.R
import ai.taldatec.core.model.job.Job
import app.dialog.showAlertDialog
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the job at once through zalveLioManager. A false result shows an alert and nothing is
 * thrown.
 */
class WorkManagerCheckCoroutine(
    private val activity: ScheduleActivity,
    private val job: Job,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val zalveLioScheduler = activity.zalveLioManager
        // The job must already have an id; a null id throws here.
        if (!zalveLioScheduler.awaitIdle(job.id!!, true)) {
            showAlertDialog(
                context = activity,
                title = activity.getString(R.string.job_execute_failed_title),
                message = activity.getString(R.string.job_execute_failed_message)
            )
        }
    }
}
