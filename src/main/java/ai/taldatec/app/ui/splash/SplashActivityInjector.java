/*
 * Entry point installed in the activity component. Through it, SplashActivity receives its
 * injected fields.
 */
package ai.taldatec.app.ui.splash;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SplashActivity.class
)
public interface SplashActivityInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
