/*
 * Loads recent activity events and formats each one's job with the current loadingState and
 * errorState values. It then posts the whole list to syncState; events without a job are passed on
 * unformatted.
 */
package ai.taldatec.app.ui.home

import app.delegate.JobFormatter

class LoadLatestActivityEvents(private val homeViewModel: HomeViewModel) {
  suspend operator fun invoke() {
    // Only the 10 most recent events are loaded.
    val events = homeViewModel.dataRepository.getLatestActivityEvents(10)
    events.forEach {
      it.job?.let { j ->
        JobFormatter.format(j, homeViewModel.loadingStateReadOnly.value, homeViewModel.errorStateReadOnly.value)
      }
    }
    homeViewModel.syncState.postValue(events)
  }
}
