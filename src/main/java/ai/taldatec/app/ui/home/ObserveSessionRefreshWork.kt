package ai.taldatec.app.ui.home

import androidx.work.WorkManager
import java.util.concurrent.Executors

class ObserveSessionRefreshWork(private val activity: HomeActivity, private val homeViewModel: HomeViewModel) {
  operator fun invoke() {
    // Kind 1 makes the runnable call sessionRefreshManager.scheduleRefreshWork() when no refresh work is
    // enqueued or running.
    WorkManager.getInstance(activity)
      .getWorkInfosForUniqueWork("SessionRefreshWorker")
      .let { it to Executors.newSingleThreadExecutor() }
      .run { first.addListener(SchedulerWorkRunnable(first, homeViewModel, 1), second) }
  }
}
