/*
 * Records one app-open ad impression in the AdsStore reached through the placer's frequency
 * limiter. The switch only chooses the AdPlacement; both branches then run the same steps on the
 * store: call resetCount for APP_OPEN and that placement, add one to the app-open impression
 * count, and write the current time as both the last app-open and the last any-ad time. invoke
 * returns Unit.INSTANCE, so an instance can be passed wherever a Kotlin no-argument function is
 * expected.
 */
package app.ads.placement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ai.taldatec.app.data.cache.store.AdsStore;

import app.ads.AdFrequencyLimiter;
import app.ads.AdPlacement;
import app.ads.AdType;

/**
 * Records an app-open impression: action 0 for a cold start, any other for a return to the foreground.
 */
public final class AdCallback implements Function0<Object> {
    public final  int actionType;
    public final BannerAdPlacer context;

    public AdCallback(BannerAdPlacer context, int actionType) {
        this.actionType = actionType;
        this.context = context;
    }

    @Override
    public Object invoke() {
        switch (actionType){
            case 0: {
                AdFrequencyLimiter limiter = context.frequencyLimiter;
                AdType type = AdType.APP_OPEN;
                AdPlacement placement = AdPlacement.APP_OPEN_COLD_START;
                AdsStore store = limiter.store;
                store.resetCount(type, placement);
                store.setAppOpenImpressionCount(store.getAppOpenImpressionCount() + 1);
                // The clock is read once, so the last app-open time and the last any-ad time hold
                // the same value.
                long now = System.currentTimeMillis();
                store.setLastAppOpenShownAt(now);
                store.setLastAnyAdShownAt(now);
                return Unit.INSTANCE;
            }
            // Every actionType other than 0 falls here, including negative and unexpected values.
            default: {
                AdFrequencyLimiter limiter = context.frequencyLimiter;
                AdType type = AdType.APP_OPEN;
                AdPlacement placement = AdPlacement.APP_OPEN_FOREGROUND;
                AdsStore store = limiter.store;
                store.resetCount(type, placement);
                store.setAppOpenImpressionCount(store.getAppOpenImpressionCount() + 1);
                long now = System.currentTimeMillis();
                store.setLastAppOpenShownAt(now);
                store.setLastAnyAdShownAt(now);
                return Unit.INSTANCE;
            }
        }
    }
}
