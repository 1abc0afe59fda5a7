/*
 * Holds the full class name of SplashViewModel that serves as the lazy map key for the key set
 * entry.
 */
package ai.taldatec.app.ui.splash;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the binds key string, so both entries share one key.
   */
  public static String lazyClassKeyName = "ai.taldatec.app.ui.splash.SplashViewModel";

  @KeepFieldType
  static SplashViewModel keepFieldType;
}
