package ai.taldatec.app.ui.premium

import purchase.PurchaseEvent

/** Retry of a failed verification: has the server verify the event's purchase again. */
class PurchaseRetryCallback(private val activity: PremiumActivity, private val event: PurchaseEvent) : () -> Unit {
    override fun invoke() {
        activity.billingManager.retryVerifyPurchase(event.outcome)
    }
}
