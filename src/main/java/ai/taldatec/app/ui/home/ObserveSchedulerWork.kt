/*
 * Once the info future for SCHEDULER_IN_BACKGROUND completes, runs SchedulerWorkRunnable with kind
 * 0 on a new single-thread executor, which enqueues the work if needed.
 */
package ai.taldatec.app.ui.home

import androidx.work.WorkManager
import java.util.concurrent.Executors

class ObserveSchedulerWork(private val activity: HomeActivity, private val homeViewModel: HomeViewModel) {
  operator fun invoke() {
    WorkManager.getInstance(activity)
      .getWorkInfosForUniqueWork("SCHEDULER_IN_BACKGROUND")
      .let { it to Executors.newSingleThreadExecutor() }
      .run { first.addListener(SchedulerWorkRunnable(first, homeViewModel, 0), second) }
  }
}
