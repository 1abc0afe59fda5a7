package scheduler

import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.data.utils.intent.Extra
import ai.taldatec.app.module.dispatcher.work.DispatcherWorker
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.job.JobStatus

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import javax.inject.Inject
import javax.inject.Singleton
import java.util.concurrent.TimeUnit

/**
 * Keeps a job's OS alarms in step with its pending alarms: an active job's pending daily schedules
 * are built by the repository and each pending alarm gets an exact alarm to the alarm receiver; a
 * paused, archived or deleted job loses them. [reason] names the caller's change.
 */
@Singleton
class ScheduleManager @Inject constructor(
    @ApplicationContext val context: Context,
    private val dataRepository: DataRepository,
) {

    private val alarmManager = context.getSystemService(AlarmManager::class.java)!!

    /** Alarm updates (every job's, under this one lock) run one after the other, in the order they are asked for. */
    private val lock = Mutex()

    suspend fun schedule(job: Job, reason: String) = lock.withLock { update(job) }

    private suspend fun update(job: Job) {
        if (job.status != JobStatus.ACTIVE || job.archived == true) return clear(job)
        val jobId = job.id ?: return
        // The OS alarms of days that the build drops (another version) go first.
        pendingAlarms(jobId).forEach { alarmManager.cancel(pendingIntent(it)) }
        dataRepository.insertMainJobDailySchedules(job)
        val exact = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()
        for (alarm in pendingAlarms(jobId)) {
            val time = alarm.timeInMillis ?: continue
            if (exact) alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent(alarm))
            else alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent(alarm))
        }
        // The dispatcher's sweep, every 15 minutes, runs the due alarms whose broadcast was missed.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(DISPATCHER_WORK, ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(DispatcherWorker::class.java, 15L, TimeUnit.MINUTES).setInitialDelay(15L, TimeUnit.MINUTES).build())
    }

    /** Cancels the job's OS alarms and clears its pending daily schedules and alarms. */
    suspend fun cancel(job: Job) = lock.withLock { clear(job) }

    private suspend fun clear(job: Job) {
        val jobId = job.id ?: return
        pendingAlarms(jobId).forEach { alarmManager.cancel(pendingIntent(it)) }
        dataRepository.clearPendingJobDailySchedules(job)
        dataRepository.clearPendingJobAlarms(job)
    }

    private suspend fun pendingAlarms(jobId: Long): List<AlarmEntity> =
        dataRepository.getJobDailyScheduleModels(jobId, true)
            .flatMap { it.alarms.orEmpty() }
            .filter { it.status == 0 }

    /** One broadcast a pending alarm, told apart by the alarm's id. */
    private fun pendingIntent(alarm: AlarmEntity): PendingIntent =
        PendingIntent.getBroadcast(
            context, (alarm.id ?: 0L).toInt(),
            Intent().setClassName(context, ALARM_RECEIVER).putExtra(Extra.ALARM, alarm),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    companion object {
        /** The receiver of the alarms' broadcasts. */
        const val ALARM_RECEIVER = "ai.taldatec.app.module.dispatcher.alarms.AlarmReceiver"
        const val DISPATCHER_WORK = "DISPATCHER_WORKER"
    }
}
