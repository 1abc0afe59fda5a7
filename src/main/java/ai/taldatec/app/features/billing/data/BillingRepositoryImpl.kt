/*
 * Builds the list of purchase options shown to the user by joining the backend's IAP options and
 * offers with Play Billing product details, and starts a purchase for a chosen option.
 * getBillingIAPInfo fetches options and offers, folds promo-code or promotion offers into the
 * offers response, then calls getDefaultIapOptions for non-premium users or getPremiumUserOptions
 * for premium ones. Both query BillingClientHelper for ProductDetails and pass each result to
 * getProductOptions for one-time products or getSubscriptionOptions for subscriptions. Those build
 * a base IAPOption and overlay the price, token and discount of a matching unused offer. purchase
 * hands the option to BillingManager as pending before launching the billing flow.
 */
package ai.taldatec.app.features.billing.data

import ai.taldatec.app.data.remote.api.responses.IAPOffersResponse
import ai.taldatec.app.data.remote.api.responses.IAPOptionsResponse
import ai.taldatec.app.data.remote.models.iap.InAppOffer
import ai.taldatec.app.data.remote.models.iap.InAppProduct
import ai.taldatec.app.data.remote.models.iap.PromoCode
import ai.taldatec.app.data.remote.models.iap.Promotion
import ai.taldatec.app.data.remote.models.iap.SubscriptionOffer
import ai.taldatec.app.data.remote.models.iap.SubscriptionTerm
import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.remote.utils.ApiResult
import billing.IAPService
import ai.taldatec.app.features.billing.model.IAPInfo
import ai.taldatec.app.features.billing.model.IAPOption
import ai.taldatec.app.features.billing.model.MatchingStrategy
import android.app.Activity
import com.android.billingclient.api.ProductDetails
import java.time.Period
import javax.inject.Inject

/**
 * Implements IAPService and keeps no mutable state of its own; the pending purchase lives in
 * BillingManager, and the response objects it receives are mutated in place.
 */
class BillingRepositoryImpl @Inject constructor(
    private val billingClientHelper: BillingClientHelper,
    private val billingManager: BillingManager,
    private val remoteRepository: RemoteRepository
) : IAPService {

    /**
     * Returns the full catalog: only plans and products with a Play Store id are kept, and a null
     * options response yields an empty list without any billing query. Subscription details are
     * queried before in-app details, so subscription options come first in the result.
     */
    private suspend fun getDefaultIapOptions(
        options: IAPOptionsResponse?,
        offers: IAPOffersResponse?,
        matchingStrategy: MatchingStrategy
    ): List<IAPOption> {
        val info = options?.info
        val items = arrayListOf<IAPOption>()

        val inAppProducts: List<InAppProduct> = options?.inAppProducts?.filter {
            !it.playStoreProductId.isNullOrBlank()
        } ?: emptyList()

        val subscriptionPlans = options?.subscriptionPlans?.filter {
            !it.playStoreProductId.isNullOrBlank()
        } ?: emptyList()

        // Mutates each term of the response so it points back to its plan before terms are
        // flattened and lose their grouping.
        subscriptionPlans.forEach { plan -> plan.terms?.forEach { it.subscriptionPlan = plan } }

        val subscriptionTerms: MutableList<SubscriptionTerm> = arrayListOf()
        subscriptionPlans.forEach { plan ->
            subscriptionTerms.addAll(plan.terms ?: emptyList())
        }

        val inAppProductIds = inAppProducts.mapNotNull { it.playStoreProductId }
        val subscriptionProductIds = subscriptionPlans.mapNotNull { it.playStoreProductId }

        val productsResponse = arrayListOf<ProductDetails>()
        // Each query runs only when there are ids, so an empty category never triggers a billing
        // call.
        if (subscriptionProductIds.isNotEmpty()) {
            productsResponse.addAll(billingClientHelper.queryProductDetails(subscriptionProductIds, "subscription"))
        }

        if (inAppProductIds.isNotEmpty()) {
            productsResponse.addAll(billingClientHelper.queryProductDetails(inAppProductIds, "in_app_product"))
        }

        // Routing uses Play Billing's own product type strings ("inapp", "subs"), not the labels
        // passed to queryProductDetails; details of any other type produce no option.
        productsResponse.forEach { pd ->
            if (pd.productType == "inapp") {
                items.addAll(
                    getProductOptions(
                        pd = pd,
                        inAppProducts = inAppProducts,
                        inAppOffers = offers?.inAppOffers,
                        mostPopular = info?.mostPopular
                    )
                )
            }

            if (pd.productType == "subs") {
                items.addAll(
                    getSubscriptionOptions(
                        pd = pd,
                        subscriptionTerms = subscriptionTerms,
                        subscriptionOffers = offers?.subscriptionOffers,
                        matchingStrategy = matchingStrategy,
                        mostPopular = info?.mostPopular
                    )
                )
            }
        }

        return items
    }

    /**
     * Returns only what a premium user already owns, each flagged isSubscribed; an absent
     * userStatus or a non-premium status yields an empty list.
     */
    private suspend fun getPremiumUserOptions(
        options: IAPOptionsResponse?,
        offers: IAPOffersResponse?,
        matchingStrategy: MatchingStrategy
    ): List<IAPOption> {
        val info = options?.info
        val items = arrayListOf<IAPOption>()

        val userStatus = options?.userStatus ?: return items
        val isPremium = userStatus.isPremium == true

        if (!isPremium) return items

        // Handle in-app product subscription
        val inAppProduct = userStatus.purchase?.inAppProduct
            ?.takeIf { it.isPremium == true && !it.playStoreProductId.isNullOrBlank() }

        // Non-null only when the owned product passed the takeIf check above.
        val inAppProductId = inAppProduct?.playStoreProductId

        // Handle subscription plan subscription
        val subscription = userStatus.subscription?.subscriptionTerm
            ?.takeIf { it.subscriptionPlan?.isPremium == true &&
                    !it.subscriptionPlan?.playStoreProductId.isNullOrBlank() }


        val subscriptionPlanId = subscription?.subscriptionPlan?.playStoreProductId

        // Get product details for user's active subscriptions
        if (inAppProduct != null && !inAppProductId.isNullOrBlank()) {
            // Queries the single owned product id and uses only the first returned details.
            val productDetails = billingClientHelper.queryProductDetails(
                listOf(inAppProductId),
                "in_app_product"
            ).firstOrNull()

            productDetails?.let {
                if (it.productType == "inapp") {
                    val inAppOptions = getProductOptions(
                        pd = it,
                        inAppProducts = listOf(inAppProduct),
                        inAppOffers = offers?.inAppOffers,
                        mostPopular = info?.mostPopular
                    )
                    // Only the first option is flagged; getProductOptions returns at most one
                    // entry because its map is keyed by a single product id.
                    inAppOptions.firstOrNull()?.isSubscribed = true
                    items.addAll(inAppOptions)
                }
            }
        }

        if (!subscriptionPlanId.isNullOrBlank()) {
            // Runs independently of the in-app branch, so a user owning both gets both options.
            val productDetails = billingClientHelper.queryProductDetails(
                listOf(subscriptionPlanId),
                "subscription"
            ).firstOrNull()

            productDetails?.let { pd ->
                if (pd.productType == "subs") {
                    // Passing only the owned term means options are built only for base plans
                    // whose id equals that term's Play Store id; listOfNotNull yields an empty
                    // list if the term is null.
                    val subscriptionOptions = getSubscriptionOptions(
                        pd = pd,
                        subscriptionTerms = listOfNotNull(subscription),
                        subscriptionOffers = offers?.subscriptionOffers,
                        matchingStrategy = matchingStrategy,
                        mostPopular = info?.mostPopular
                    )
                    // Flags just the first option even if more than one base plan matched the
                    // term.
                    subscriptionOptions.firstOrNull()?.isSubscribed = true
                    items.addAll(subscriptionOptions)
                }
            }
        }
        return items
    }


    /**
     * Returns an empty list when no backend product matches the Play product id or it has no
     * one-time pricing; otherwise exactly one option, replaced by its offer version when an unused
     * offer applies. The map is keyed by the base product id so the overlay replaces the entry
     * instead of adding one.
     */
    private suspend fun getProductOptions(
        pd: ProductDetails,
        inAppProducts: List<InAppProduct>,
        inAppOffers: List<InAppOffer>?,
        mostPopular: String?
    ): List<IAPOption> {
        val items = linkedMapOf<String, IAPOption>()

        // Get current product details
        val productId = pd.productId
        val inAppProduct = inAppProducts.firstOrNull { it.playStoreProductId == productId }
            ?: return items.values.toList()

        val pricing = pd.oneTimePurchaseOfferDetails
            ?: return items.values.toList()

        // Create base option
        val basePrice = pricing.formattedPrice
        val baseCurrencyCode = pricing.priceCurrencyCode
        val baseMicros = pricing.priceAmountMicros

        // Base option: original and final prices are equal and there is no offer token.
        items[productId] = IAPOption(
            productId = productId,
            name = inAppProduct.name,
            description = inAppProduct.description,
            mostPopular = mostPopular == inAppProduct.code,
            formattedPrice = basePrice,
            originalFormattedPrice = basePrice,
            finalPriceMicros = baseMicros,
            originalPriceMicros = baseMicros,
            currencyCode = baseCurrencyCode,
            offerToken = null,
            productDetails = pd,
            inAppProduct = inAppProduct
        )

        // Check for offers
        val inAppOffers = inAppOffers ?: return items.values.toList()

        // The first offer for the same product code that has an offer product and is not marked
        // used wins; later matches are ignored.
        val offer = inAppOffers.firstOrNull { offer ->
            offer.product?.code == inAppProduct.code &&
                    offer.offerProduct != null &&
                    offer.used != true
        } ?: return items.values.toList()

        val offerProduct = offer.offerProduct

        // Get offer product details
        val offerProductId = offerProduct?.playStoreProductId ?: return items.values.toList()
        // The offer is priced through a separate Play product, so its details need one more query;
        // if they or their one-time pricing are missing, the base option is returned unchanged.
        val offerProductDetails = billingClientHelper.queryProductDetails(
            listOf(offerProductId),
            "in_app_product"
        ).firstOrNull()

        // Update option with offer details
        offerProductDetails?.oneTimePurchaseOfferDetails?.let { offerPricing ->
            val offerPrice = offerPricing.formattedPrice
            val offerCurrencyCode = offerPricing.priceCurrencyCode
            val offerMicros = offerPricing.priceAmountMicros

            // Discount is truncated to a whole percent and only set when the offer is cheaper,
            // e.g. 9,990,000 micros down to 4,990,000 gives 5,000,000 / 9,990,000 * 100 = 50.05,
            // so 50 and the label "50% OFF".
            items[productId]?.let { baseOption ->
                val discountPercent = if (baseOption.originalPriceMicros != null &&
                    baseOption.originalPriceMicros > offerMicros
                ) {
                    ((baseOption.originalPriceMicros - offerMicros).toDouble() /
                            baseOption.originalPriceMicros.toDouble() * 100).toInt()
                } else null

                // productId and productDetails switch to the offer product so purchase buys that
                // product, while originalFormattedPrice and originalPriceMicros stay those of the
                // base product; the map key remains the base id.
                items[productId] = baseOption.copy(
                    productId = offerProductDetails.productId,
                    name = offerProduct.name,
                    description = offerProduct.description,
                    formattedPrice = offerPrice,
                    finalPriceMicros = offerMicros,
                    currencyCode = offerCurrencyCode,
                    offerToken = null,
                    productDetails = offerProductDetails,
                    inAppOfferId = offer.id,
                    inAppProduct = offerProduct,
                    promoCode = offer.fromPromoCode,
                    discountPercent = discountPercent,
                    discountLabel = discountPercent?.let { "${it}% OFF" },
                )
            }
        }

        return items.values.toList()
    }

    /**
     * Builds one option per base plan in a first pass (offer details with no offerId) and then
     * overlays matching offers in a second. An offer whose base plan produced no base option is
     * dropped, and when several offers match one base plan the last one processed wins.
     */
    private fun getSubscriptionOptions(
        pd: ProductDetails,
        subscriptionTerms: List<SubscriptionTerm>,
        subscriptionOffers: List<SubscriptionOffer>?,
        matchingStrategy: MatchingStrategy,
        mostPopular: String?,
    ): List<IAPOption> {
        val items = linkedMapOf<String, IAPOption>()

        // First pass: Create base options for all base plans
        pd.subscriptionOfferDetails?.filter { it.offerId == null }?.forEach { offerDetails ->
            val basePlanId = offerDetails.basePlanId
            val offerToken = offerDetails.offerToken
            val phases = offerDetails.pricingPhases.pricingPhaseList
            offerDetails.offerTags

            // Base price comes from the first paid phase; a base plan with only free phases gets
            // no option.
            val phase = phases.firstOrNull { it.priceAmountMicros > 0 } ?: return@forEach

            val basePrice = phase.formattedPrice
            val baseMicros = phase.priceAmountMicros
            val baseCurrencyCode = phase.priceCurrencyCode

            // A backend term is matched by its Play Store id equal to the base plan id, not the
            // product id; base plans without a term are skipped.
            val term = subscriptionTerms.firstOrNull { it.playStoreProductId == basePlanId } ?: return@forEach
            items[basePlanId] = IAPOption(
                productId = pd.productId,
                name = term.name,
                description = term.description,
                basePlanId = basePlanId,
                formattedPrice = basePrice,
                originalFormattedPrice = basePrice,
                finalPriceMicros = baseMicros,
                originalPriceMicros = baseMicros,
                currencyCode = baseCurrencyCode,
                offerToken = offerToken,
                productDetails = pd,
                subscriptionTerm = term,
                mostPopular = (mostPopular == term.code),
            )
        }

        // Second pass: Apply offers where they exist
        pd.subscriptionOfferDetails?.filter { it.offerId != null }?.forEach { offerDetails ->
            val basePlanId = offerDetails.basePlanId
            val offerId = offerDetails.offerId
            val offerToken = offerDetails.offerToken
            val phases = offerDetails.pricingPhases.pricingPhaseList
            val offerTags = offerDetails.offerTags

            // Match offer using the given strategy
            val offer = when (matchingStrategy) {
                MatchingStrategy.OFFER_ID -> {
                    subscriptionOffers?.firstOrNull {
                        it.term?.playStoreProductId == basePlanId && it.playStoreOfferId == offerDetails.offerId
                    }
                }

                MatchingStrategy.TAG -> {
                    subscriptionOffers?.firstOrNull {
                        it.term?.playStoreProductId == basePlanId && it.tags?.all { tag ->
                            offerDetails.offerTags.contains(tag)
                        } == true
                    }
                }
            } ?: return@forEach

            // A used offer leaves the base option as built in the first pass.
            if (offer.used == true) return@forEach

            // The trial is the first free phase and the discounted price the first paid phase; an
            // offer with no paid phase is skipped.
            val trialPhase = phases.firstOrNull { it.priceAmountMicros == 0L }
            val pricingPhase = phases.firstOrNull { it.priceAmountMicros > 0L }

            if (pricingPhase != null) {
                // Days are approximated with 365 per year and 30 per month, e.g. "P7D" gives 7 and
                // the label "7-day Free Trial", "P1M" gives 30. A parse failure gives null, which
                // also sets isTrial to false.
                val trialDays = trialPhase?.billingPeriod?.let {
                    try {
                        val period = Period.parse(it)
                        (period.years * 365) + (period.months * 30) + period.days
                    } catch (_: Exception) {
                        null
                    }
                }

                // Length of the paid phase in the same approximation, e.g. "P3M" gives 90.
                val durationDays = pricingPhase.billingPeriod!!.let {
                    try {
                        val period = Period.parse(it)
                        (period.years * 365) + (period.months * 30) + period.days
                    } catch (_: Exception) {
                        null
                    }
                }

                val offerPrice = pricingPhase.formattedPrice
                val offerMicros = pricingPhase.priceAmountMicros
                val offerCurrencyCode = pricingPhase.priceCurrencyCode

                // Merge with base plan
                val currentItem = items[basePlanId] ?: return@forEach

                // Measured against the base plan's original price, which copy never changes, so
                // each offer is compared with the base price rather than with an earlier offer;
                // e.g. 4,990,000 down to 3,990,000 micros gives 1,000,000 / 4,990,000 * 100 =
                // 20.04, so 20.
                val discountPercent = if (currentItem.originalPriceMicros != null &&
                    currentItem.originalPriceMicros > offerMicros
                ) {
                    val original = currentItem.originalPriceMicros.toDouble()
                    val discounted = offerMicros.toDouble()
                    (((original - discounted) / original) * 100).toInt()
                } else null

                // The offer token replaces the base token so a purchase of this option uses the
                // offer; originalFormattedPrice and originalPriceMicros are kept from the base
                // plan.
                items[basePlanId] = currentItem.copy(
                    offerToken = offerToken,
                    formattedPrice = offerPrice,
                    finalPriceMicros = offerMicros,
                    currencyCode = offerCurrencyCode,
                    subscriptionOfferId = offer.id,
                    offerId = offerId,
                    promoCode = offer.fromPromoCode,
                    isTrial = trialDays != null,
                    trialDays = trialDays,
                    discountDurationDays = durationDays,
                    discountPercent = discountPercent,
                    discountLabel = discountPercent?.let { "${it}% OFF" },
                    trialLabel = trialDays?.let {"$it-day Free Trial"}
                )
            }
        }

        return items.values.toList()
    }

    /**
     * Thin pass-through to the remote offers call.
     */
    suspend fun getAvailableOffers() = remoteRepository.iapOffers()

    /**
     * Thin pass-through to the remote options call.
     */
    suspend fun getAvailableOptions() = remoteRepository.iapOptions()

    /**
     * An explicit promo code takes precedence over the promotion's own promo code; the options and
     * offers calls run one after the other, not in parallel.
     */
    override suspend fun getBillingIAPInfo(
        promoCode: PromoCode?,
        promotion: Promotion?
    ): ApiResult<IAPInfo> {
        val optionsResult = getAvailableOptions()
        val code = promoCode ?: promotion?.promoCode
        // apply edits the Success payload in place and returns the same result object; any other
        // result passes through untouched.
        val offersResult = getAvailableOffers().apply {
            if (this !is ApiResult.Success<IAPOffersResponse>) {
                return@apply
            }
            val inAppOffers = data?.inAppOffers?.toMutableList() ?: mutableListOf()
            val subscriptionOffers = data?.subscriptionOffers?.toMutableList() ?: mutableListOf()

            // Promo-code offers replace any backend offer for the same product or term and are
            // tagged with the code. The promotion's direct offers are used only when there is no
            // code at all, including the promotion's own.
            if (code != null) {
                code.inAppOffers?.forEach {
                    // Compares product ids with ==, so an incoming offer with a null product id
                    // also removes existing offers whose product id is null.
                    inAppOffers.removeAll { existing -> existing.product?.id == it.product?.id }
                    it.fromPromoCode = code.code
                    inAppOffers.add(it)
                }
                code.subscriptionOffers?.forEach {
                    subscriptionOffers.removeAll { existing -> existing.term?.id == it.term?.id }
                    it.fromPromoCode = code.code
                    subscriptionOffers.add(it)
                }
            } else if (promotion != null) {
                promotion.inAppOffer?.let {
                    inAppOffers.removeAll { existing -> existing.product?.id == it.product?.id }
                    inAppOffers.add(it)
                }
                promotion.subscriptionOffer?.let {
                    subscriptionOffers.removeAll { existing -> existing.term?.id == it.term?.id }
                    subscriptionOffers.add(it)
                }
            }


            // Writes the merged lists back into the response that the rest of the method reads
            // from offersResult.
            data?.inAppOffers = inAppOffers
            data?.subscriptionOffers = subscriptionOffers
        }

        if (optionsResult is ApiResult.Success && offersResult is ApiResult.Success) {
            val options = optionsResult.data
            val offers = offersResult.data

            val info = options?.info
            val items: java.util.ArrayList<IAPOption> = arrayListOf()
            // Fixed to OFFER_ID here, so the TAG branch of getSubscriptionOptions is not taken
            // through this method.
            val matchingStrategy = MatchingStrategy.OFFER_ID
            // Premium users see only what they own; everyone else gets the full catalog.
            val isPremiumUser: Boolean = options?.userStatus?.isPremium == true

            // Exceptions thrown while building options, such as from billing queries, become
            // UnknownError instead of propagating.
            try {
                if (!isPremiumUser) {
                    items.addAll(getDefaultIapOptions(options, offers, matchingStrategy))
                } else {
                    items.addAll(getPremiumUserOptions(options, offers, matchingStrategy))
                }
                return ApiResult.Success(IAPInfo(info, items))
            } catch (e: Exception) {
                return ApiResult.UnknownError(e)
            }
        } else {
            // The options error is checked first, so it is reported when both calls fail. ApiError
            // is rebuilt field by field for the IAPInfo result type; if neither result is a
            // recognized failure, a generic UnknownError is returned.
            when (optionsResult) {
                is ApiResult.ApiError -> {
                    return ApiResult.ApiError(
                        optionsResult.httpCode,
                        optionsResult.apiCode,
                        optionsResult.message,
                        optionsResult.fieldErrors
                    )
                }
                is ApiResult.NetworkError,
                is ApiResult.UnknownError -> {
                    return optionsResult
                }
                else -> {}
            }
            when (offersResult) {
                is ApiResult.ApiError -> {
                    return ApiResult.ApiError(
                        offersResult.httpCode,
                        offersResult.apiCode,
                        offersResult.message,
                        offersResult.fieldErrors
                    )
                }
                is ApiResult.NetworkError,
                is ApiResult.UnknownError -> {
                    return offersResult
                }
                else -> {}
            }

            return ApiResult.UnknownError(Exception("Unknown error"))
        }
    }

    /**
     * The option is stored as pending before the flow launches. For subscriptions the term's Play
     * Store id, which matches its base plan, is passed along; for one-time products it is null.
     */
    override suspend fun purchase(activity: Activity, option: IAPOption) {
        // Store the option for when purchase completes
        billingManager.setPendingPurchase(option)

        // Launch purchase flow
        billingClientHelper.launchPurchaseFlow(
            activity = activity,
            productDetails = option.productDetails,
            offerToken = option.offerToken,
            subscriptionTermStoreId = option.subscriptionTerm?.playStoreProductId
        )
    }


}
