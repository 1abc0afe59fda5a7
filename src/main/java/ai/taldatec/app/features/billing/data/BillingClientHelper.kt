/*
 * Wraps the Play billing client behind suspend functions that launch purchases, list owned
 * purchases and load product details. Every public call first suspends in ensureConnected, which
 * starts a connection only when the client is not ready. The library's callback APIs are bridged
 * to coroutines through CompletableDeferred values. Each purchase flow carries the current user's
 * id from UserManager.
 */
package ai.taldatec.app.features.billing.data

import ai.taldatec.app.data.cache.manager.UserManager
import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class BillingClientHelper @Inject constructor(
    val billingClient: BillingClient,
    val userManager: UserManager
) {
    /**
     * Holds the result of the connection attempt in progress and is replaced on each new attempt.
     * The listener callbacks complete whichever deferred the field holds when they fire.
     */
    private var connectionDeferred: CompletableDeferred<Boolean>? = null

    // Starts the billing connection if needed and waits until setup finishes or the service disconnects.
    internal suspend fun ensureConnected() {
        withContext(Dispatchers.IO) {
            // A ready client needs no new connection, so the call returns at once.
            if (billingClient.isReady) return@withContext
            connectionDeferred = CompletableDeferred()
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    // Setup yields true only for an OK response code. Any other code completes the
                    // deferred with false.
                    connectionDeferred?.complete(result.responseCode == BillingClient.BillingResponseCode.OK)
                }

                override fun onBillingServiceDisconnected() {
                    connectionDeferred?.complete(false)
                }
            })
            // Suspends until setup finishes or the service disconnects. A deferred completes only
            // once, so a disconnect after a successful setup does not change the stored value.
            connectionDeferred?.await()
        }
    }

    suspend fun launchPurchaseFlow(
        activity: Activity,
        productDetails: ProductDetails,
        offerToken: String?,
        subscriptionTermStoreId: String? = null
    ) {
        ensureConnected()

        val productDetailsParam = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)

        // The offer token is applied only to subscriptions and only when it is not blank. In-app
        // products are sent without one.
        if (productDetails.productType == BillingClient.ProductType.SUBS &&
            !offerToken.isNullOrBlank()) {
            productDetailsParam.setOfferToken(offerToken)
        }

        val productDetailsParams = listOf(productDetailsParam.build())
        val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParams)

        // The account id is the current user's id turned into a string.
        billingFlowParamsBuilder.setObfuscatedAccountId(userManager.getUser()?.id.toString())

        if (productDetails.productType == BillingClient.ProductType.SUBS &&
            !subscriptionTermStoreId.isNullOrBlank()
        ) {
             // The subscription term store id travels in the profile id slot, and only for
             // subscriptions.
             billingFlowParamsBuilder.setObfuscatedProfileId(subscriptionTermStoreId)
        }

        billingClient.launchBillingFlow(activity, billingFlowParamsBuilder.build())
    }

    suspend fun queryAllPurchases(): List<Purchase> {
        ensureConnected()
        val subsResult = CompletableDeferred<List<Purchase>>()
        val inAppResult = CompletableDeferred<List<Purchase>>()

        // Both queries are started before either result is awaited, so they run concurrently.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { result: BillingResult, purchases: List<Purchase> ->
            subsResult.complete(purchases)
        }

        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { result: BillingResult, purchases: List<Purchase> ->
            inAppResult.complete(purchases)
        }

        // In-app purchases come first. For example, one in-app purchase and two subscriptions give
        // a list of three with the in-app purchase at index 0.
        return inAppResult.await() + subsResult.await()
    }

    suspend fun queryProductDetails(
        skuList: List<String>,
        type: String
    ): List<ProductDetails> {
        ensureConnected()

        // The type string selects the product type. "subscription" maps to SUBS, "in_app_product"
        // maps to INAPP, and any other value leaves both lists empty. For example, "subscription"
        // with ["a","b"] builds two SUBS products.
        val subsProducts = if (type == "subscription") {
            skuList.map { sku ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            }
        } else {
            emptyList()
        }

        val inAppProducts = if (type == "in_app_product") {
            skuList.map { sku ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            }
        } else {
            emptyList()
        }

        val products = subsProducts + inAppProducts
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(products)
            .build()

        // This coroutine extension suspends until the query answers, and a null details list
        // becomes an empty one.
        val result = billingClient.queryProductDetails(params)
        return result.productDetailsList ?: emptyList()
    }
}
