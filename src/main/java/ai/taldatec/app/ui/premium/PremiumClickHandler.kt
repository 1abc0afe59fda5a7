/*
 * Retries a premium-screen request when clicked: mode 0 refreshes IAP state without forcing it,
 * and any other mode runs promo validation again.
 */
package ai.taldatec.app.ui.premium

class PremiumClickHandler(private val activity: PremiumActivity, private val mode: Int) :
    (Any?) -> Any? {

    override fun invoke(view: Any?): Any? =
        when (mode) {
            0 -> {
                activity.viewModel.refreshIapState(force = false)
            }

            else -> {
                activity.viewModel.validatePromo()
            }
        }
}
