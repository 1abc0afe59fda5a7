package ai.taldatec.app.ui.schedule.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The class name as a string, renamed together with keepFieldType during shrinking.
 */
@IdentifierNameString
@DaggerGenerated
public final class ScheduleMoreViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ai.taldatec.app.ui.schedule.fragments.JobConfigViewModel";

  /**
   * Keeps JobConfigViewModel from being stripped, so the name above still resolves.
   */
  @KeepFieldType
  static JobConfigViewModel keepFieldType;
}
