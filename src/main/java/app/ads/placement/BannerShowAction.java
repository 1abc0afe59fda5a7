/*
 * Decides whether a banner is shown when invoked and updates the shared store to match. The
 * frequency limiter is asked first, and then the caller's canShow function. When both allow it,
 * the banner count, the last banner time and the per-placement last-shown record are updated
 * before onShown runs. Otherwise the AdView is set to GONE and onHidden runs. The return value is
 * always Unit.INSTANCE.
 */
package app.ads.placement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.google.android.gms.ads.AdView;

import app.ads.AdPlacement;
import app.ads.AdType;

public final class BannerShowAction implements Function0<Object> {
    public final AdPlacement adType;
    public final Function0<?> canShow;
    public final Function0<?> onShown;
    public final AdView adView;
    public final Function0<?> onHidden;
    public final BannerAdPlacer context;

    public BannerShowAction(BannerAdPlacer context, AdPlacement adType, Function0<?> canShow, Function0<?> onShown, AdView adView, Function0<?> onHidden) {
        this.context = context;
        this.adType = adType;
        this.canShow = canShow;
        this.onShown = onShown;
        this.adView = adView;
        this.onHidden = onHidden;
    }

    @Override
    public Object invoke() {
        // Because && short-circuits, canShow is invoked only when the limiter allows. Its result
        // must be a Boolean: a null result fails on unboxing and any other type fails the cast,
        // each throwing before either callback runs.
        if (context.frequencyLimiter.shouldShowAd(adType) &&
                         ((boolean ) canShow.invoke())) {
            context.frequencyLimiter.store.setBannerImpressionCount(context.frequencyLimiter.store.getBannerImpressionCount() + 1);
            context.frequencyLimiter.store.setLastBannerShownAt(System.currentTimeMillis());
            // The adType field holds an AdPlacement and is passed together with BANNER to record
            // the placement's last-shown time.
            context.frequencyLimiter.store.setLastShownNow(AdType.BANNER, adType);
            onShown.invoke();

        } else {
            // GONE hides the view and frees its layout space, and this is done before onHidden is
            // called.
            adView.setVisibility(android.view.View.GONE);
            onHidden.invoke();
        }
        return Unit.INSTANCE;
    }
}
