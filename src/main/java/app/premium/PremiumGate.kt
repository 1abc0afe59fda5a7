/*
 * Decides whether a premium feature may run and, when it may not, logs analytics and opens the
 * paywall, optionally with a rewarded-ad unlock offer. gateFeature forwards to gateEntitlementKey,
 * which checks the key's purchased entitlement and any cached preview, and gateFeatureByType first
 * resolves the entitlement from a feature type and id. On access both call onAllowed and return
 * true. Otherwise they log a premium tap, build the rewarded option through RewardUnlockAction,
 * log when that offer is shown, open the paywall with it and return false.
 */
package app.premium

import ai.taldatec.app.R
import ai.taldatec.app.data.remote.models.iap.Entitlement
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.module.appevent.data.AppEventParams
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import analytics.AnalyticsTracker
import analytics.trackEvent
import app.actions.ActionCallback
import app.ads.placement.RemainingOffer
import app.paywall.ActionStyle
import app.paywall.PaywallLauncher
import entitlement.EntitlementChecker
import renritia.CacheEntry
import renritia.RewardedPreviewGateway
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class PremiumGate @Inject constructor(
    val entitlementStore: EntitlementChecker,
    private val paywallLauncher: PaywallLauncher,
    val analytics: AnalyticsTracker,
    val cache: RewardedPreviewGateway
) {
    /**
     * Builds the paywall's rewarded-ad option, or returns null when there is no close callback, no
     * Activity under the context, or when premium status, disabled rewarded ads, disabled ads or
     * zero views left today rule it out.
     */
    fun RewardUnlockAction(
        key: String,
        entitlement: Entitlement?,
        context: Context,
        style: ActionStyle,
        onClosed: ActionCallback?,
        request: CacheEntry?
    ): RewardedPromotionOption? {
        if (onClosed == null) return null
        var baseContext = context
        var activity: Activity? = null
        // Unwraps ContextWrapper layers until an Activity appears, because the action later shows
        // the ad from it; a chain with no Activity leaves activity null and the method returns
        // null.
        while (baseContext is ContextWrapper) {
            if (baseContext is Activity) {
                activity = baseContext
                break
            }
            baseContext = baseContext.baseContext
        }
        if (activity == null) return null

        val adConfig = cache.adConfig
        val offer = if (adConfig.isPremium() || !adConfig.rewardedEnabled()) {
            RemainingOffer(0, false)
        } else {
            val adsStore = adConfig.adsStore
            if (adsStore.adsDisabled) {
                RemainingOffer(0, false)
            } else {
                val degree = adConfig.dailyLimit()
                // The daily limit is raised to at least 1 before asking how many rewarded views
                // remain today; e.g. a configured limit of 0 is queried as 1.
                val remaining = adsStore.getRewardedRemainingToday(degree.coerceAtLeast(1))
                RemainingOffer(remaining, remaining > 0)
            }
        }
        if (!offer.canOfferRewarded) return null
        // The label carries today's remaining count, and the action captures the key, request,
        // entitlement and callbacks for when the user picks the offer.
        return RewardedPromotionOption(
            context.getString(R.string.paywall_rewarded_offer, offer.remainingToday),
            RewardedUnlockAction(this, activity, key, request, onClosed, entitlement, context, style)
        )
    }

    /**
     * Checks only the purchased entitlement and ignores cached previews.
     */
    fun isUnlocked(key: String): Boolean =
        entitlementStore.hasUserEntitlement(key)

    fun gateFeature(
        key: String,
        context: Context,
        style: ActionStyle = ActionStyle.DEFAULT,
        onAction: ActionCallback? = null,
        onAllowed: ActionCallback
    ): Boolean {
        return gateEntitlementKey(
            key = key,
            context = context,
            style = style,
            onAction = onAction,
            request = null,
            onAllowed = onAllowed
        )
    }

    /**
     * Unlike gateEntitlementKey, this path can end with no paywall at all, when the feature type
     * and id have no catalogue entitlement.
     */
    fun gateFeatureByType(
        featureType: String,
        featureId: Int?,
        context: Context,
        style: ActionStyle,
        onAction: ActionCallback?,
        onAllowed: ActionCallback
    ): Boolean {
        // The catalogue entitlement supplies the key for the preview check, analytics and paywall;
        // when it is missing the key is empty.
        val entitlement = entitlementStore.findEntitlement(featureType, featureId)
        val key = entitlement?.key.orEmpty()
        val ownedKey = entitlementStore.subscriptionManager.userStatus?.entitlements
            ?.firstOrNull { it.featureType == featureType && it.featureId == featureId }
            ?.key
        // A feature with no matching entitlement in the user status is not gated
        val hasSubscription = if (ownedKey != null) entitlementStore.hasUserEntitlement(ownedKey) else true
        // Access comes from the owned entitlement or from a cached preview for the key, checked
        // with no request entry.
        if (hasSubscription || cache.hasPreview(key, null)) {
            onAllowed()
            return true
        }
        val source = context.javaClass.simpleName
        analytics.trackEvent(
            AppEvent.PremiumFeatureTap,
            AppEventParams.Builder().apply {
                put("entitlement_key", key)
                put("feature_type", featureType)
                // A null featureId throws here, so callers that can reach the denied path must
                // pass an id.
                put("feature_id", featureId!!)
                put("source_screen", source)
                put("style", style.name)
            }.build()
        )
        // Without a catalogue entitlement no offer is built and no paywall opens; the call just
        // returns false after the tap event.
        if (entitlement != null) {
            val rewardedOption = RewardUnlockAction(key, entitlement, context, style, onAction, null)
            if (rewardedOption != null) {
                analytics.trackEvent(
                    AppEvent.AdUnlockOfferShown,
                    AppEventParams.Builder().apply {
                        put("entitlement_key", key)
                        put("feature_type", featureType)
                        put("feature_id", featureId!!)
                        put("source_screen", source)
                        put("style", style.name)
                    }.build()
                )
            }
            paywallLauncher.launch(
                key,
                entitlement,
                context,
                style,
                rewardedOption?.label,
                rewardedOption?.listener
            )
        }
        return false
    }

    /**
     * Gates on an entitlement key directly; request goes both to the preview check and on to the
     * rewarded action.
     */
    fun gateEntitlementKey(
        key: String,
        context: Context,
        style: ActionStyle,
        onAction: ActionCallback?,
        request: CacheEntry?,
        onAllowed: ActionCallback
    ): Boolean {
        val hasSubscription = entitlementStore.hasUserEntitlement(key)
        if (hasSubscription || cache.hasPreview(key, request)) {
            onAllowed()
            return true
        }
        // The user's status entry for the key fills the analytics fields, with an empty type and
        // id 0 when absent, and the paywall receives it even when it is null.
        val entitlement = entitlementStore.subscriptionManager.userStatus?.entitlements
            ?.firstOrNull { it.key == key }
        val source = context.javaClass.simpleName
        analytics.trackEvent(
            AppEvent.PremiumFeatureTap,
            AppEventParams.Builder().apply {
                put("entitlement_key", key)
                put("feature_type", entitlement?.featureType.orEmpty())
                put("feature_id", entitlement?.featureId ?: 0)
                put("source_screen", source)
                put("style", style.name)
            }.build()
        )
        // Here the paywall opens on every denial, with the rewarded label and listener when an
        // offer exists and nulls otherwise.
        val rewardedOption = RewardUnlockAction(key, entitlement, context, style, onAction, request)
        if (rewardedOption != null) {
            analytics.trackEvent(
                AppEvent.AdUnlockOfferShown,
                AppEventParams.Builder().apply {
                    put("entitlement_key", key)
                    put("feature_type", entitlement?.featureType.orEmpty())
                    put("feature_id", entitlement?.featureId ?: 0)
                    put("source_screen", source)
                    put("style", style.name)
                }.build()
            )
        }
        paywallLauncher.launch(
            key,
            entitlement,
            context,
            style,
            rewardedOption?.label,
            rewardedOption?.listener
        )
        return false
    }

    /**
     * Stores a bucket id for a session in the preview cache, under the feature_buckets group name.
     */
    fun trackFeatureBucket(bucketId: Long, sessionId: String) {
        // Blank session ids and non-positive bucket ids store nothing; e.g. bucket 0 or -5 is
        // ignored.
        if (sessionId.isBlank() || bucketId <= 0L) return
        cache.store(
            PreviewBuckets,
            CacheEntry(sessionId, "bucket", bucketId.toString(), PreviewBuckets, 120000L)
        )
    }

    private companion object {
        const val PreviewBuckets = "feature_buckets"
    }
}
