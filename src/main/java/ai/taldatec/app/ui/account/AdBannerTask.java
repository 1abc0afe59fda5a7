/*
 * Packs a deferred call into a Kotlin Function0 whose invoke runs one of three actions chosen by
 * an integer mode. Two actions pass four strings to a sign-up call on a SignUpViewModel. The third
 * checks a banner-ad limiter on a BannerAdPlacer. The creator fixes the receiver, the four
 * arguments and the mode at construction, and invoke casts each one to the type its branch
 * expects.
 */
package ai.taldatec.app.ui.account;

import app.ads.AdFrequencyLimiter;
import app.ads.AdPlacement;
import app.ads.AdType;
import ai.taldatec.app.data.cache.store.AdsStore;
import android.view.View;
import kotlin.jvm.functions.Function0;
import app.ads.placement.BannerAdPlacer;
import kotlin.Unit;

import com.google.android.gms.ads.AdView;

public final class AdBannerTask implements Function0<Object> {

    /**
     * Selects the branch in invoke: 0 and 1 choose the sign-up calls, and every other value takes
     * the banner path.
     */
    public final int mode;

    /**
     * Receiver of the call. It is cast in invoke to SignUpViewModel for modes 0 and 1, or to
     * BannerAdPlacer otherwise, so a wrong type throws ClassCastException only when invoke runs.
     */
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public AdBannerTask(Object function, Object arg0, Object arg1, Object arg2, Object arg3, int mode) {
        this.mode = mode;
        this.target = function;
        this.first = arg0;
        this.second = arg1;
        this.third = arg2;
        this.fourth = arg3;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                ((SignUpViewModel) this.target).signUp(
                    (String) this.first,
                    (String) this.second,
                    (String) this.third,
                    (String) this.fourth
                );
                // Returns Unit to satisfy the Function0 contract; anything signUp itself produces
                // is dropped.
                return Unit.INSTANCE;
            case 1:
                ((SignUpViewModel) this.target).signUpAndCollect(
                    (String) this.first,
                    (String) this.second,
                    (String) this.third,
                    (String) this.fourth
                );
                return Unit.INSTANCE;
            // Records the banner impression when the limiter allows it, otherwise hides the banner.
            default:
                AdFrequencyLimiter frequencyLimiter = ((BannerAdPlacer) this.target).frequencyLimiter;

                // In this branch first carries the placement, second the callback run after a
                // shown banner, third the AdView to hide and fourth the callback run when it is
                // hidden.
                AdPlacement adPlacement = (AdPlacement) this.first;

                if (frequencyLimiter.shouldShowAd(adPlacement)) {
                    AdsStore store = frequencyLimiter.store;

                    // Read-then-write increment: a stored count of 4 is saved as 5.
                    store.setBannerImpressionCount(store.getBannerImpressionCount() + 1);

                    // Wall-clock milliseconds, so the stored time follows any change to the device
                    // clock.
                    long timeNow = System.currentTimeMillis();

                    store.setLastBannerShownAt(timeNow);

                    store.setLastShownNow(AdType.BANNER, adPlacement);

                    ((Function0<?>) this.second).invoke();
                } else {
                    ((AdView) this.third).setVisibility(View.GONE);

                    ((Function0<?>) this.fourth).invoke();
                }

                return Unit.INSTANCE;
        }
    }
}
