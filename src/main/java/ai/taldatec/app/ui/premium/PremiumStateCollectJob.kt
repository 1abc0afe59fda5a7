/*
 * Sends each flow value to the collector's mode-0 branch, which handles purchase and SKU loading.
 */
package ai.taldatec.app.ui.premium

import kotlinx.coroutines.flow.StateFlow

suspend fun collectPremiumState(flow: StateFlow<*>, activity: PremiumActivity) {
    flow.collect(PremiumUiStateCollector(activity, mode = 0))
}
