/*
 * Acts as the listener for a WorkManager info future and reschedules only when the watched work is
 * not pending. For kind 0 it enqueues a daily SchedulerWorker, with an append flag in its input,
 * under SCHEDULER_IN_BACKGROUND. Other kinds hand off to the session refresh manager.
 */
package ai.taldatec.app.ui.home

import ai.taldatec.app.module.scheduler.work.SchedulerWorker
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.common.util.concurrent.ListenableFuture
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

// kind 0 enqueues the periodic scheduler work, any other kind the session refresh.
class SchedulerWorkRunnable(private val workFuture: ListenableFuture<List<WorkInfo>>, private val homeViewModel: HomeViewModel, private val kind: Int) : Runnable {
  override fun run() {
    // Meant to run after the future completes, so get() does not wait; a null list throws via !!.
    val workInfo = workFuture.get()!!
    // An empty list, or one with no work enqueued or running, counts as nothing pending.
    if (workInfo.isEmpty() || workInfo.none { wi ->
        wi.state == WorkInfo.State.ENQUEUED || wi.state == WorkInfo.State.RUNNING
      }
    ) {
      when (kind) {
        0 -> {
          val scheduleManager = homeViewModel.scheduleManager
          // First run at the next 03:00, then every 24 hours.
          val now = LocalDateTime.now()
          val nextRun = now.withHour(3).withMinute(0).withSecond(0).withNano(0)
          // At 10:00 today's 03:00 has passed, so the target is tomorrow's 03:00, 1020 minutes
          // away; at exactly 03:00 the delay is zero.
          val delayMinutes = Duration.between(now, if (now.isAfter(nextRun)) nextRun.plusDays(1L) else nextRun).toMinutes()
          val inputData = Data.Builder().putBoolean("EXTRA_SCHEDULER_APPEND", true).build()
          val request = PeriodicWorkRequest.Builder(SchedulerWorker::class.java, 24L, TimeUnit.HOURS)
            .setInputData(inputData)
            .setInitialDelay(delayMinutes, TimeUnit.MINUTES)
            .addTag("SCHEDULER_IN_BACKGROUND")
            .build()
          // KEEP leaves any existing unique work of this name in place.
          WorkManager.getInstance(scheduleManager.context)
            .enqueueUniquePeriodicWork("SCHEDULER_IN_BACKGROUND", ExistingPeriodicWorkPolicy.KEEP, request)
        }
        else -> homeViewModel.sessionRefreshManager.scheduleRefreshWork()
      }
    }
  }
}
