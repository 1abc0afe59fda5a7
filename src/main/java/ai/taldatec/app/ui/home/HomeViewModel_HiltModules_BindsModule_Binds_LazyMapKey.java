/*
 * Holds the class name used as the lazy map key for HomeViewModel's binding, with a typed field
 * that keeps the class referenced.
 */
package ai.taldatec.app.ui.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "ai.taldatec.app.ui.home.HomeViewModel";
}
