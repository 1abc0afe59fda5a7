/*
 * Sends each flow value to the collector's promo-validation branch, mode 1.
 */
package ai.taldatec.app.ui.premium

import kotlinx.coroutines.flow.StateFlow

suspend fun collectPremiumEvents(flow: StateFlow<*>, activity: PremiumActivity) {
    flow.collect(PremiumUiStateCollector(activity, mode = 1))
}
