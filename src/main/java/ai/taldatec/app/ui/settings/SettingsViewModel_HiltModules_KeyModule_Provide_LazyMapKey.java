package ai.taldatec.app.ui.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static SettingsViewModel keepFieldType;

  /**
   * Must equal SettingsViewModel's full class name, since the key-set entry is matched by this string.
   */
  public static String lazyClassKeyName = "ai.taldatec.app.ui.settings.SettingsViewModel";
}
