package ai.taldatec.app.ui.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static SettingsViewModel keepFieldType;

  /**
   * Must equal SettingsViewModel's full class name, and the shrinker keeps the two in step.
   */
  public static String lazyClassKeyName = "ai.taldatec.app.ui.settings.SettingsViewModel";
}
