package app.ads.di;

import adsetup.ActivityProvider;
import adsetup.AdSettings;
import adunits.AdRequester;
import adunits.AppOpenAdManager;
import adunits.BannerAdManager;
import adunits.InterstitialAdManager;
import adunits.RewardedAdManager;
import ai.taldatec.app.data.cache.store.AdsStore;
import android.content.Context;
import app.ads.AdFrequencyLimiter;
import app.ads.placement.BannerAdPlacer;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;
import javax.inject.Singleton;
import kotlin.Unit;
import mapping.EventMapper;

/**
 * The ad placer that every screen's base injects: its frequency limits over the ad counters, and
 * the banner, interstitial, rewarded and app-open units. No ad unit id is named in the app, so the units
 * carry none (the ad service is a stand-in that never fills a request, see stubs/java).
 */
@Module
@InstallIn(SingletonComponent.class)
public class AdsModule {
  private static final String NO_AD_UNIT = "";

  @Provides
  @Singleton
  public BannerAdPlacer provideBannerAdPlacer(
      @ApplicationContext Context context,
      AdSettings adSettings,
      AdsStore adsStore,
      RewardedAdManager rewardedAdManager) {
    AdFrequencyLimiter limiter =
        new AdFrequencyLimiter(adsStore, adSettings::isPremium, System::currentTimeMillis);
    return new BannerAdPlacer(
        adSettings,
        () -> Unit.INSTANCE,
        limiter,
        adsStore,
        new InterstitialAdManager(context, NO_AD_UNIT),
        new BannerAdManager(NO_AD_UNIT),
        new AdRequester(),
        rewardedAdManager,
        new ActivityProvider(),
        new ActivityProvider(),
        new EventMapper(),
        new AppOpenAdManager(context, NO_AD_UNIT));
  }
}
