package ai.taldatec.app.ui.schedule;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The class name as a string, kept in step with keepFieldType so shrinking renames both together.
 */
@IdentifierNameString
@DaggerGenerated
public final class ScheduleViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ai.taldatec.app.ui.schedule.ScheduleViewModel";

  /**
   * Keeps ScheduleViewModel from being stripped, so the name above still resolves.
   */
  @KeepFieldType
  static ScheduleViewModel keepFieldType;
}
