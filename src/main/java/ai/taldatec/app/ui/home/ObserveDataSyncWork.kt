package ai.taldatec.app.ui.home

import androidx.work.WorkManager
import java.util.concurrent.Executors
import app.tasks.TaggedRunnable

class ObserveDataSyncWork(private val activity: HomeActivity) {
  operator fun invoke() {
    // The listener runs on its own single-thread executor once the work query completes, keeping
    // it off the main thread.
    WorkManager.getInstance(activity)
      .getWorkInfosForUniqueWork("DATA_SYNC_IN_BACKGROUND")
      .let { it to Executors.newSingleThreadExecutor() }
      .run { first.addListener(TaggedRunnable(8, first, activity), second) }
  }
}
