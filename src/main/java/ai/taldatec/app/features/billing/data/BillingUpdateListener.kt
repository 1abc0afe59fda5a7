/*
 * Receives purchase updates from the billing library and passes each one to every registered
 * observer. As a singleton it shares one observer set across registration and delivery.
 */
package ai.taldatec.app.features.billing.data

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BillingUpdateListener @Inject constructor() : PurchasesUpdatedListener {

    /**
     * Because this is a set, an observer added twice still gets each update once.
     */
    private val observers = mutableSetOf<BillingObserver>()

    fun addObserver(observer: BillingObserver) {
        observers.add(observer)
    }

    fun removeObserver(observer: BillingObserver) {
        observers.remove(observer)
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        observers.forEach { it.onPurchasesUpdated(billingResult, purchases) }
    }
}
