/*
 * Checks the unique work DATA_SYNC_IN_BACKGROUND once WorkManager's info future completes, on a
 * new single-thread executor. If that work is not pending, it enqueues a DataSyncWorker that
 * repeats every 12 hours and needs a connected network. An initial delay lines its first run up
 * with 02:00 or 14:00.
 */
package ai.taldatec.app.ui.home

import ai.taldatec.app.module.datasync.work.DataSyncWorker
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class ObserveDataSyncWork(private val activity: HomeActivity) {
  operator fun invoke() {
    WorkManager.getInstance(activity)
      .getWorkInfosForUniqueWork("DATA_SYNC_IN_BACKGROUND")
      .let { it to Executors.newSingleThreadExecutor() }
      .run { first.addListener({ scheduleBackgroundSync(first.get()!!) }, second) }
  }

  /** Schedules the background data sync every 12 hours unless it is already enqueued or running. */
  private fun scheduleBackgroundSync(workInfos: List<WorkInfo>) {
    // No work at all, or work in any other state such as succeeded, failed or cancelled, falls
    // through and is scheduled again.
    if (workInfos.any { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING }) {
      return
    }
    // The first run goes to the next 02:00 or 14:00: at 09:30 it is 14:00, 270 minutes away; at
    // 15:00 it is tomorrow's 02:00.
    val now = LocalDateTime.now()
    val twoAm = now.withHour(2).withMinute(0).withSecond(0).withNano(0)
    val firstRun = when {
      !now.isAfter(twoAm) -> twoAm
      // A time exactly on a slot takes that slot: at 14:00 the delay is zero.
      !now.isAfter(twoAm.plusHours(12L)) -> twoAm.plusHours(12L)
      else -> twoAm.plusDays(1L)
    }
    val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
    val request = PeriodicWorkRequestBuilder<DataSyncWorker>(12L, TimeUnit.HOURS)
      .setInputData(workDataOf("EXTRA_FROM_BACKGROUND" to true))
      .setInitialDelay(Duration.between(now, firstRun).toMinutes(), TimeUnit.MINUTES)
      .setConstraints(constraints)
      .addTag("DATA_SYNC_IN_BACKGROUND")
      .build()
    // KEEP leaves any existing work with this unique name in place.
    WorkManager.getInstance(activity)
      .enqueueUniquePeriodicWork("DATA_SYNC_IN_BACKGROUND", ExistingPeriodicWorkPolicy.KEEP, request)
  }
}
