/*
 * Posts the data repository's job model count for jobFilters, called with false, to actionFlows.
 */
package ai.taldatec.app.ui.home

class LoadJobModelCount(private val homeViewModel: HomeViewModel, private val jobFilters: ArrayList<Int>) {
  suspend operator fun invoke() {
    homeViewModel.actionFlows.postValue(homeViewModel.dataRepository.getJobModelCount(jobFilters, false))
  }
}
