/*
 * Dagger factory producing the key-set value for ScheduleDataViewModel; get and the static provide
 * both return what ScheduleRecipientsViewModel_HiltModules.KeyModule.provide gives, which is true.
 */
package ai.taldatec.app.ui.schedule.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ScheduleRecipientsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScheduleRecipientsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScheduleRecipientsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * create always returns this holder's single instance, created the first time the holder class
   * is loaded rather than when the factory class is.
   */
  public static final class InstanceHolder {
    static final ScheduleRecipientsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleRecipientsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
