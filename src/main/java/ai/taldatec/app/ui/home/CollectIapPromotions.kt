/*
 * Fetches IAP promotions through ApiResultHandler and emits the mapped result into
 * filterStateFlow.
 */
package ai.taldatec.app.ui.home

import app.ui.errors.ApiResultHandler

class CollectIapPromotions(private val homeViewModel: HomeViewModel) {
  suspend operator fun invoke() {
    ApiResultHandler.callAndMapResult(homeViewModel.filterStateFlow::emit, FetchIapPromotions(homeViewModel)::invoke)
  }
}
