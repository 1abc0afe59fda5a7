/*
 * Suspends on the remote repository's logout call and returns its result.
 */
package ai.taldatec.app.ui.home

class RequestLogout(private val homeViewModel: HomeViewModel) {
  suspend operator fun invoke() = homeViewModel.remoteRepository.logout()
}
