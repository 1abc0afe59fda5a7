/*
 * Holds the full class name of BackupViewModel that serves as the lazy map key for the binds
 * entry.
 */
package ai.taldatec.app.ui.settings.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SettingsBackupViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The string must match the class's run-time name for the map key to resolve.
   */
  public static String lazyClassKeyName = "ai.taldatec.app.ui.settings.fragments.BackupViewModel";

  /**
   * Keeps a typed reference to BackupViewModel, so the class stays tied to the key string.
   */
  @KeepFieldType
  static BackupViewModel keepFieldType;
}
