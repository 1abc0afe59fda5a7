/*
 * Hands the chosen IAPOption and the host activity to the view model's IAPService to start a
 * purchase.
 */
package ai.taldatec.app.ui.premium

import ai.taldatec.app.features.billing.model.IAPOption
import android.app.Activity

suspend fun purchaseRunner(
    viewModel: PremiumViewModel,
    activity: Activity,
    option: IAPOption,
) {
    viewModel.billingRepository.purchase(activity, option)
}
