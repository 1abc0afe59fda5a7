/*
 * Follows up on a created job. It releases the job's pass tokens, relaunches the page loader, logs
 * TaskCreated and broadcasts JOB_INSERTED with the job id, or 0 when the id is null. It then shows
 * the created message through showPreflightResult.
 */
package ai.taldatec.app.ui.schedule

import ai.taldatec.app.R
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.module.appevent.data.AppEventParams
import ai.taldatec.core.model.job.Job
import analytics.trackEvent
import android.os.Bundle
import events.BroadcastEventBus
import kotlinx.coroutines.CoroutineScope
import loader.PageLoader

class TaskCreatedCoroutine(
    private val activity: ScheduleActivity,
    private val job: Job,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Tokens are released first, before any loading, logging or broadcasting.
        activity.releasePassTokens(job)
        PageLoader.launchLoad(activity.navigationControllerHolder)
        activity.appEventLogger.trackEvent(
            AppEvent.TaskCreated,
            AppEventParams.Builder().apply {
                jobId(job.id ?: 0L)
            }.build()
        )
        BroadcastEventBus.send(
            activity,
            Bundle().apply { putLong("EXTRA_JOB_ID", job.id ?: 0L) },
            "JOB_INSERTED"
        )
        activity.showPreflightResult(activity.getString(R.string.job_created))
    }
}
