package ai.taldatec.app.ui.settings.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SettingsBackupViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Equals the BindsModule key string, so both maps name BackupViewModel the same way.
   */
  public static String lazyClassKeyName = "ai.taldatec.app.ui.settings.fragments.BackupViewModel";

  @KeepFieldType
  static BackupViewModel keepFieldType;
}
