/*
 * Reads the catalog, then posts its actionTypes to loadingState and its channelTypes to
 * errorState.
 */
package ai.taldatec.app.ui.home

class LoadCoreCatalog(private val homeViewModel: HomeViewModel) {
  suspend operator fun invoke() {
    val catalog = homeViewModel.catalogRepo.get()
    homeViewModel.loadingState.postValue(catalog.actionTypes)
    homeViewModel.errorState.postValue(catalog.channelTypes)
  }
}
