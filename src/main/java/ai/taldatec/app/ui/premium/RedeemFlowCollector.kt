/*
 * Redeems a promo code through RemoteRepository and gives ApiResultHandler redeemFlow's emit, so
 * the call's outcome reaches the view model's redeem state.
 */
package ai.taldatec.app.ui.premium

import ai.taldatec.app.data.remote.utils.ApiResult
import app.ui.errors.ApiResultHandler

suspend fun redeemFlowCollector(viewModel: PremiumViewModel, promoCode: String) {
    ApiResultHandler.callAndMapResult(viewModel.redeemFlow::emit) {
        val result = viewModel.remoteRepository.iapRedeemPromo(promoCode)
        val succeeded = result is ApiResult.Success
        result
    }
}
