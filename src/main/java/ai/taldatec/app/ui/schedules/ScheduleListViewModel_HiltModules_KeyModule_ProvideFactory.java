/*
 * Dagger factory for the KeyModule key-set entry: get and provide both return
 * KeyModule.provide()'s constant true, and create hands out one shared instance.
 */
package ai.taldatec.app.ui.schedules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ScheduleListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxed to Boolean to satisfy the Factory interface.
    return provide();
  }

  /**
   * The holder class loads on first use, so the single instance is created lazily without locking.
   */
  public static ScheduleListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScheduleListViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final ScheduleListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleListViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
