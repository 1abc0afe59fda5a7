package ai.taldatec.app.ui.premium

import ai.taldatec.app.libs.design.kotlin.ProgressView

class PremiumClickHandler(private val activity: PremiumActivity, private val mode: Int) :
    (ProgressView) -> Unit {

    /**
     * Mode 0 reloads IAP state. Every other mode, including the 1 used for promo errors, validates
     * the promo again.
     */
    override fun invoke(view: ProgressView) {
        when (mode) {
            0 -> {
                activity.viewModel.refreshIapState(isPostPurchase = false)
            }

            else -> {
                activity.viewModel.validatePromo()
            }
        }
    }
}
