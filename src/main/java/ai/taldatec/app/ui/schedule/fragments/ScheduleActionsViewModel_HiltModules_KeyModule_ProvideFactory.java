/*
 * Dagger factory for the key-set entry that registers CatalogViewModel; get boxes the boolean that
 * provide forwards from ScheduleActionsViewModel_HiltModules.KeyModule.
 */
package ai.taldatec.app.ui.schedule.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ScheduleActionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScheduleActionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScheduleActionsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises INSTANCE only when this holder is first touched, so every create call
   * returns that same object.
   */
  public static final class InstanceHolder {
    static final ScheduleActionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleActionsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
