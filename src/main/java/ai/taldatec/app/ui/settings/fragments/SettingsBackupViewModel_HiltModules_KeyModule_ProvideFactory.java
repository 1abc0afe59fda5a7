/*
 * Factory for the key set entry of BackupViewModel. It supplies the constant true from
 * KeyModule.provide() through a single shared instance.
 */
package ai.taldatec.app.ui.settings.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SettingsBackupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Boxes the primitive result from provide(), since Factory is typed on Boolean.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The holder class is initialised on first use, so the instance is built lazily and only once,
   * without locking.
   */
  public static SettingsBackupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module method, so the value lives in one place.
   */
  public static boolean provide() {
    return SettingsBackupViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final SettingsBackupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsBackupViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
