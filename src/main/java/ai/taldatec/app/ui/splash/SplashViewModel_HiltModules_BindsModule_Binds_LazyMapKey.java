/*
 * Holds the full class name of SplashViewModel that serves as the lazy map key for the binds
 * entry.
 */
package ai.taldatec.app.ui.splash;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must match the class's run-time name for lookup to succeed.
   */
  public static String lazyClassKeyName = "ai.taldatec.app.ui.splash.SplashViewModel";

  @KeepFieldType
  static SplashViewModel keepFieldType;
}
