/*
 * Tracks Play Billing purchases from the moment a result arrives until the backend confirms it.
 * Results of a new purchase flow come in through onPurchasesUpdated, and queryExistingPurchases
 * replays the purchases the user already owns as restores. Each purchase is linked to the offer
 * details recorded by setPendingPurchase and saved locally under its token. It is then
 * acknowledged and verified with the backend, and progress is published through purchaseState as
 * PurchaseEvent values tagged with their source. setPendingPurchase must run before the purchase
 * result arrives, because that context is read in the update callback and cleared after every
 * update batch and every restore query.
 */
package ai.taldatec.app.features.billing.data

import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.features.billing.data.local.datasource.BillingLocalDataSource
import ai.taldatec.app.features.billing.data.local.entities.PurchaseContextEntity
import ai.taldatec.app.features.billing.model.IAPOption
import ai.taldatec.app.features.billing.model.PendingPurchaseContext
import analytics.AnalyticsTracker
import analytics.GaItem
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import purchase.PurchaseEvent
import purchase.PurchaseSource
import app.ui.errors.ApiResultHandler
import app.ui.errors.AuthIdle
import app.ui.errors.AuthLoading

@Singleton
class BillingManager @Inject constructor(
    private val billingClientHelper: BillingClientHelper,
    private val billingUpdateListener: BillingUpdateListener,
    private val billingLocalDataSource: BillingLocalDataSource,
    private val remoteRepository: RemoteRepository,
    private val userManager: UserManager,
    private val appEventLogger: AnalyticsTracker,
) : BillingObserver {

    /**
     * SupervisorJob keeps one failed purchase coroutine from cancelling the others or the scope
     * itself. The IO dispatcher suits the database and network calls made here.
     */
    private val coroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Null until the first event. After that it holds the latest loading, result or idle event for
     * whichever source produced it.
     */
    private val _purchaseState = MutableStateFlow<PurchaseEvent?>(null)
    val purchaseState: StateFlow<PurchaseEvent?> = _purchaseState.asStateFlow()
    /**
     * A set, so an observer registered twice is still notified only once.
     */
    private val observers = mutableSetOf<BillingObserver>()
    /**
     * Offer details for the purchase flow now in progress. Written by setPendingPurchase, read
     * when the update arrives and cleared afterwards.
     */
    private var pendingPurchaseContext: PendingPurchaseContext? = null
    /**
     * The last purchase seen on the update path, together with its stored context below.
     * retryVerifyPurchase re-sends exactly these; restored purchases never set them.
     */
    private var lastPurchase: Purchase? = null
    private var lastPurchaseContext: PurchaseContextEntity? = null
    /**
     * Kept apart from pendingPurchaseContext so logPurchase can still read it after the pending
     * context has been cleared.
     */
    private var lastPendingPurchaseContext: PendingPurchaseContext? = null

    init {
        billingUpdateListener.addObserver(this)
    }

    /**
     * Only an OK code with a non-null list does anything. Cancelled or failed flows reach neither
     * local processing nor the observers.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Captured before the launch, so the coroutine uses the context current at callback
            // time even if it is cleared or replaced before the coroutine runs.
            val pending = pendingPurchaseContext
            coroutineScope.launch {
                for (purchase in purchases) {
                    // With no pending context nothing is saved and the purchase is handled with a
                    // null context, so promo code and offer id reach the backend as null.
                    val purchaseContext = pending?.let { savePurchaseContext(purchase, it) }
                    lastPurchase = purchase
                    lastPurchaseContext = purchaseContext
                    lastPendingPurchaseContext = pending
                    // handlePurchase launches its own coroutine, so this loop and the clearing
                    // below do not wait for acknowledgement or verification. Observers are
                    // notified without waiting for this coroutine either.
                    handlePurchase(purchase, purchaseContext, PurchaseSource.Update)
                }

                // Clear the pending purchase context after the purchase update
                clearPendingPurchaseContext()
            }

            // Notify registered observers
            observers.forEach { it.onPurchasesUpdated(billingResult, purchases) }
        }
    }

    private suspend fun savePurchaseContext(
        purchase: Purchase,
        pendingTransactionContext: PendingPurchaseContext,
    ): PurchaseContextEntity? {
        // The two trailing positional flags both start false. markAcknowledged later changes the
        // stored row once acknowledgement succeeds.
        val purchaseContextEntity = PurchaseContextEntity(
            purchaseToken = purchase.purchaseToken,
            productId = pendingTransactionContext.productId,
            offerToken = pendingTransactionContext.offerToken,
            subscriptionOfferId = pendingTransactionContext.subscriptionOfferId,
            promoCode = pendingTransactionContext.promoCode,
            inAppOfferId = pendingTransactionContext.inAppOfferId,
            false,
            false,
        )
        billingLocalDataSource.insert(purchaseContextEntity)
        // Returns the row re-read by token rather than the entity just built, so callers get what
        // the store actually holds; that is null if the lookup finds nothing.
        return billingLocalDataSource.getByToken(purchase.purchaseToken)
    }

    fun queryExistingPurchases() {
        coroutineScope.launch {
            // Each owned purchase is handled as a Restore, with its context looked up by token. A
            // purchase with no local row gets a null context.
            val existingPurchases = billingClientHelper.queryAllPurchases()
            existingPurchases.forEach { purchase ->
                val purchaseContext = billingLocalDataSource.getByToken(purchase.purchaseToken)
                handlePurchase(purchase, purchaseContext, PurchaseSource.Restore)
            }

            // Clear the pending purchase context after querying existing purchases
            clearPendingPurchaseContext()
        }
    }

    private fun handlePurchase(
        purchase: Purchase,
        purchaseContext: PurchaseContextEntity?,
        source: PurchaseSource
    ) {
        // For a guest or a user still needing verification, nothing is acknowledged or verified
        // and no event is emitted.
        if (isVerifiedUser().not()) return

        coroutineScope.launch {
            // acknowledgeIfNeeded only starts the asynchronous Play calls, so verification begins
            // without waiting for their outcome.
            acknowledgeIfNeeded(purchase, purchaseContext)
            verifyPurchase(purchase, purchaseContext, source)
        }
    }

    private fun isVerifiedUser(): Boolean {
        val user = userManager.getUser()
        return if (user != null) {
            // A null user counts as unverified. Otherwise the user passes when isGuest is
            // explicitly false or verificationRequired is explicitly false.
            user.isGuest == false || user.verificationRequired == false
        } else false
    }


    private fun acknowledgeIfNeeded(
        purchase: Purchase,
        purchaseContext: PurchaseContextEntity?
    ) {
        // Pending purchases and already acknowledged ones are skipped, so a restored purchase that
        // was acknowledged earlier goes straight to verification.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClientHelper.billingClient.consumeAsync(consumeParams) { _, _ -> }
            billingClientHelper.billingClient.acknowledgePurchase(acknowledgeParams) { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The local flag is updated only on success and only when a stored context
                    // exists; on failure nothing is recorded.
                    if (purchaseContext != null) {
                        coroutineScope.launch {
                            billingLocalDataSource.markAcknowledged(purchaseContext.purchaseToken)
                        }
                    }
                } else {
                    billingResult.debugMessage
                }
            }
        }
    }

    private fun consumeIfNeeded(purchase: Purchase) {
        // Starts consumption for any purchased item without checking acknowledgement, and neither
        // branch of the callback acts on the result.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClientHelper.billingClient.consumeAsync(consumeParams) { billingResult, consumeResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                } else {
                    billingResult.debugMessage
                }
            }
        }
    }


    private suspend fun verifyPurchase(
        purchase: Purchase,
        purchaseContext: PurchaseContextEntity?,
        source: PurchaseSource
    ) {
        // Loading is emitted first so collectors can show progress. The mapped value that
        // callAndMapResult hands to suspendFun is then emitted with the same source. The offer id
        // prefers the subscription offer id over the in-app one, the SKU is the first product, and
        // checkConflict is sent only on restores.
        _purchaseState.emit(PurchaseEvent(source, AuthLoading))
        ApiResultHandler.callAndMapResult(
            suspendFun = {
                _purchaseState.emit(PurchaseEvent(source, it))
            },
            ioAction = {
                val result = remoteRepository.iapVerifyPurchase(
                    sku = purchase.products[0],
                    purchaseToken = purchase.purchaseToken,
                    promoCode = purchaseContext?.promoCode,
                    offerId = purchaseContext?.subscriptionOfferId?.toInt()
                        ?: purchaseContext?.inAppOfferId?.toInt(),
                    checkConflict = if (source == PurchaseSource.Restore) true else null
                )
                if (source == PurchaseSource.Update && result is ApiResult.Success) {
                    // Only new purchases whose verification returned Success are reported.
                    // Verifications run with the Restore source never reach this call.
                    logPurchase(purchase)
                }
                return@callAndMapResult result
            },
        )
    }

    private fun logPurchase(purchase: Purchase) {
        // Uses the context recorded by the update loop; without it no analytics event is sent.
        val pendingTransactionContext = lastPendingPurchaseContext ?: return

        // The in-app check comes first, so an option carrying both kinds is reported as in-app. An
        // option carrying neither sends no event.
        val isInAppPurchase = pendingTransactionContext.iapOption?.inAppProduct != null
        val isSubscription = pendingTransactionContext.iapOption?.subscriptionTerm != null

        when {
            isInAppPurchase -> {
                val transactionId = AnalyticsTracker.hashTransactionKey(
                    transactionId = purchase.orderId,
                    rawKey = purchase.purchaseToken
                )
                // Prices are in micros, and the final price is preferred over the Play listed
                // price. For example, 4_990_000 micros divided by 1_000_000.0 gives 4.99.
                val value = (pendingTransactionContext.iapOption?.finalPriceMicros
                    ?: pendingTransactionContext.iapOption?.productDetails?.oneTimePurchaseOfferDetails!!.priceAmountMicros) /
                    1_000_000.0
                val currency =
                    pendingTransactionContext.iapOption?.currencyCode
                        ?: pendingTransactionContext.iapOption?.productDetails?.oneTimePurchaseOfferDetails!!.priceCurrencyCode
                val itemName = pendingTransactionContext.iapOption?.productDetails?.title
                val promoCode = pendingTransactionContext.promoCode

                val analyticsParams = buildMap<String, String> {
                    put("product_id", pendingTransactionContext.productId)
                    put("product_type", "one_time")
                    if (promoCode != null) {
                        put("coupon", promoCode)
                    }
                    put("affiliation", "google_play")
                }

                val item = GaItem(
                    itemId = pendingTransactionContext.productId,
                    itemName = itemName,
                    itemCategory = "iap",
                    price = value,
                    itemVariant = pendingTransactionContext.productId,
                )
                appEventLogger.trackPurchase(
                    transactionId,
                    value,
                    currency,
                    listOf(item),
                    analyticsParams
                )
            }

            isSubscription -> {
                val transactionId = AnalyticsTracker.hashTransactionKey(
                    transactionId = purchase.orderId,
                    rawKey = purchase.purchaseToken
                )
                val basePlanId = pendingTransactionContext.iapOption?.basePlanId
                // Subscription purchases are always reported as free trials
                val isFreeTrial: Boolean? = true
                // With isFreeTrial fixed to true the value is always 0.0, so the priced branch
                // below it is not reached.
                val value = when (isFreeTrial) {
                    true -> 0.0
                    else -> (pendingTransactionContext.iapOption?.finalPriceMicros ?: 0L) / 1_000_000.0
                }
                // Falls back to an empty currency when the option has none.
                val currency =
                    pendingTransactionContext.iapOption?.currencyCode ?: ""
                val itemName = pendingTransactionContext.iapOption?.productDetails?.title
                val offerId = pendingTransactionContext.offerId
                val promoCode = pendingTransactionContext.promoCode

                // Because isFreeTrial is true, the first branch wins and the type is "trial".
                val productType = when {
                    isFreeTrial == true -> "trial"
                    value != 0.0 -> "paid"
                    else -> "trial"
                }

                val analyticsParams = buildMap<String, String> {
                    put("product_id", pendingTransactionContext.productId)
                    put("product_type", productType)
                    if (basePlanId != null) {
                        put("base_plan", basePlanId)
                    }
                    if (offerId != null) {
                        put("offer_id", offerId)
                    }
                    if (promoCode != null) {
                        put("coupon", promoCode)
                    }
                    put("affiliation", "google_play")
                }

                val item = GaItem(
                    itemId = pendingTransactionContext.productId,
                    itemName = itemName,
                    itemCategory = "subscription",
                    price = value,
                    itemVariant = basePlanId,
                )
                appEventLogger.trackPurchase(
                    transactionId,
                    value,
                    currency,
                    listOf(item),
                    analyticsParams
                )
            }
        }
    }

    fun retryVerifyPurchase(source: PurchaseSource) {
        // Does nothing until an update-path purchase has been seen. Only verification is repeated,
        // not acknowledgement, and the event is tagged with the caller's source.
        val purchase = lastPurchase ?: return
        val purchaseContext = lastPurchaseContext
        coroutineScope.launch {
            verifyPurchase(purchase, purchaseContext, source)
        }
    }

    fun clearPurchaseState(source: PurchaseSource) {
        // Assigned directly rather than emitted. Collectors see idle in place of the last result,
        // so they stop reacting to that result.
        _purchaseState.value = PurchaseEvent(source, AuthIdle)
    }

    fun setPendingPurchase(option: IAPOption) {
        // Keeps the whole option alongside the copied fields, because logPurchase later needs its
        // price, currency, product details and purchase kind.
        pendingPurchaseContext = PendingPurchaseContext(
            productId = option.productId,
            offerToken = option.offerToken,
            offerId = option.offerId,
            subscriptionOfferId = option.subscriptionOfferId,
            inAppOfferId = option.inAppOfferId,
            promoCode = option.promoCode,
            iapOption = option
        )
    }

    private fun clearPendingPurchaseContext() {
        pendingPurchaseContext = null
    }

    fun registerObserver(observer: BillingObserver) {
        // Observers hear only OK updates that carry purchases. They are called on the billing
        // callback's thread, right after processing is launched.
        observers.add(observer)
    }

    fun unregisterObserver(observer: BillingObserver) {
        observers.remove(observer)
    }
}
