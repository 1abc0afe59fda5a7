/*
 * Records an ad-based unlock and then grants it, as a no-argument callback. When invoked, it
 * builds an analytics event from the entitlement key, the entitlement's feature type and id, the
 * context's simple class name and the style name. It sends the event through the gate's tracker,
 * stores the storage entry under the key in the gate's cache, and only then calls the wrapped
 * callback. The event goes out before the cache write, and the callback runs last, so the callback
 * already sees the stored entry.
 */
package app.premium;

import analytics.AnalyticsTracker;
import analytics.TrackerExtensionsKt;
import renritia.CacheEntry;
import app.paywall.ActionStyle;

import ai.taldatec.app.data.remote.models.iap.Entitlement;
import ai.taldatec.app.module.appevent.data.AppEvent;
import ai.taldatec.app.module.appevent.data.AppEventParams;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RewardUnlockAction implements Function0 {
    public final Function0 $callback;
    public final Entitlement $entitlement;
    public final String $entitlementKey;
    public final ActionStyle $style;
    public final CacheEntry $storage;
    public final PremiumGate gate;
    public final Context context;

    /**
     * Every argument is kept as given, and none is checked here. A null gate, context or style
     * fails only when invoke runs. A null callback fails after the cache write has already
     * happened.
     */
    public RewardUnlockAction(PremiumGate premiumGate, String entitlementKey, CacheEntry storage, Function0 callback, Entitlement entitlement, Context context, ActionStyle actionStyle) {
        this.gate = premiumGate;
        this.$entitlementKey = entitlementKey;
        this.$storage = storage;
        this.$callback = callback;
        this.$entitlement = entitlement;
        this.context = context;
        this.$style = actionStyle;
    }

    // Logs the ad unlock, stores the unlocked entitlement and runs the callback.
    @Override
    public final Object invoke() {
        AnalyticsTracker analyticsTracker = this.gate.getAnalytics();
        AppEvent appEvent = AppEvent.AdUnlockUsed;
        AppEventParams.Companion companion = AppEventParams.Companion;
        AppEventParams.Builder builder = new AppEventParams.Builder();
        builder.put("entitlement_key", this.$entitlementKey);
        Entitlement entitlement = this.$entitlement;
        String featureType;
        // A null entitlement and a null feature type both fall back to an empty string, so the
        // parameter is always present.
        if (entitlement == null || (featureType = entitlement.getFeatureType()) == null) {
            featureType = "";
        }
        builder.put("feature_type", featureType);
        Integer featureId;
        int featureIdValue;
        // The id uses the same fallback: a null entitlement or a null id logs 0, while an
        // entitlement with id 7 logs 7.
        if (entitlement != null && (featureId = entitlement.getFeatureId()) != null) {
            featureIdValue = featureId;
        } else {
            featureIdValue = 0;
        }
        builder.put("feature_id", featureIdValue);
        // Uses the context's runtime class, so an activity class named MainActivity is logged as
        // "MainActivity".
        builder.put("source_screen", this.context.getClass().getSimpleName());
        builder.put("style", this.$style.name());
        TrackerExtensionsKt.trackEvent(analyticsTracker, appEvent, builder.build());
        // Stores the entry under the same key that was just logged, before the callback runs, so
        // code in the callback can read it.
        this.gate.getCache().put(this.$entitlementKey, this.$storage);
        this.$callback.invoke();
        return Unit.INSTANCE;
    }
}
