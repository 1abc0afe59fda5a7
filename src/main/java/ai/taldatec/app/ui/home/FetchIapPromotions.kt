/*
 * Suspends on the remote repository's iapPromotions call and returns its result.
 */
package ai.taldatec.app.ui.home

class FetchIapPromotions(private val homeViewModel: HomeViewModel) {
  suspend operator fun invoke() = homeViewModel.remoteRepository.iapPromotions()
}
