/*
 * Schedules and cancels one periodic background job, registered with WorkManager under a single
 * unique name, that runs SessionRefreshWorker at the interval from SessionConfig, and only while
 * the device has a network connection.
 */
package app.session.refresh

import ai.taldatec.app.module.session.work.SessionRefreshWorker
import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.impl.WorkManagerImpl
import app.session.config.SessionConfig
import java.util.concurrent.TimeUnit

class SessionRefreshScheduler(
    val context: Context,
    val config: SessionConfig
) {
    fun scheduleRefreshWork() {
        // WorkManager raises a period shorter than its 15-minute minimum to that minimum.
        val workRequest = PeriodicWorkRequestBuilder<SessionRefreshWorker>(
            config.intervalMillis, TimeUnit.MILLISECONDS
        )
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .addTag("SESSION_REFRESH_WORKER")
            .build()

        // CANCEL_AND_REENQUEUE replaces any job already under this name, so calling this again
        // applies a changed interval.
        WorkManagerImpl.getInstance(context).enqueueUniquePeriodicWork(
            "SessionRefreshWorker",
            ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
            workRequest
        )
    }

    fun cancelRefreshWork() {
        // Cancels by the unique name used at enqueue time, so it stops whichever request is
        // currently registered under it.
        WorkManagerImpl.getInstance(context).cancelUniqueWork("SessionRefreshWorker")
    }
}
