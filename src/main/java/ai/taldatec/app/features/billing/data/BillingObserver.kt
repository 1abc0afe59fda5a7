/*
 * Contract for components that want purchase updates forwarded to them.
 */
package ai.taldatec.app.features.billing.data

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

interface BillingObserver {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}
