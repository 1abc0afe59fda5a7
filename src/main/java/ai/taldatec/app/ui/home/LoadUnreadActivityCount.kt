/*
 * Posts the data repository's count of unread activity events to taskCount.
 */
package ai.taldatec.app.ui.home

class LoadUnreadActivityCount(private val homeViewModel: HomeViewModel) {
  suspend operator fun invoke() {
    homeViewModel.taskCount.postValue(homeViewModel.dataRepository.countUnreadActivityEvents())
  }
}
