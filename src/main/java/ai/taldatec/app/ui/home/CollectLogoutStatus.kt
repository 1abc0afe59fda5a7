/*
 * Requests logout through ApiResultHandler and emits the mapped result into uiStateFlow.
 */
package ai.taldatec.app.ui.home

import app.ui.errors.ApiResultHandler

class CollectLogoutStatus(private val homeViewModel: HomeViewModel) {
  suspend operator fun invoke() {
    ApiResultHandler.callAndMapResult(homeViewModel.uiStateFlow::emit, RequestLogout(homeViewModel)::invoke)
  }
}
