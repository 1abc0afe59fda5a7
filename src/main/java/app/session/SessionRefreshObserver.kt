/*
 * Ties session refresh to a lifecycle owner. Both callbacks call cancelRefreshWork before setting
 * anything up, and onStop builds a WorkManager request from the scheduler's config and context.
 */
package app.session

import ai.taldatec.app.module.session.work.SessionRefreshWorker
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.impl.WorkManagerImpl
import app.session.refresh.SessionRefreshScheduler
import java.util.concurrent.TimeUnit

/**
 * Reschedules the session refresh when the owner starts; when it stops, enqueues a
 * periodic refresh that needs a network connection.
 */
class SessionRefreshObserver(
    private val sessionController: SessionRefreshScheduler
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        sessionController.cancelRefreshWork()
        sessionController.scheduleRefreshWork()
    }

    override fun onStop(owner: LifecycleOwner) {
        sessionController.cancelRefreshWork()

        val interval = sessionController.config.intervalMillis
        // The initial delay equals the interval, so the first background run comes one full
        // interval after the owner stops; a 15-minute interval first runs 15 minutes later.
        val workRequest = PeriodicWorkRequestBuilder<SessionRefreshWorker>(
            interval,
            TimeUnit.MILLISECONDS
        ).setInitialDelay(
            interval,
            TimeUnit.MILLISECONDS
        ).setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        ).addTag("SESSION_REFRESH_WORKER").build()

        val workManager = WorkManagerImpl.getInstance(sessionController.context)

        // A fixed unique name with the UPDATE policy updates any periodic work already enqueued
        // under that name instead of adding a second one; the tag is a separate label.
        workManager.enqueueUniquePeriodicWork(
            "SessionRefreshWorker",
            ExistingPeriodicWorkPolicy.UPDATE,
            workRequest
        )
    }
}
