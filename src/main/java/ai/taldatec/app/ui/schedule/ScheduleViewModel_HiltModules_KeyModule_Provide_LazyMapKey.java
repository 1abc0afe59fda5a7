package ai.taldatec.app.ui.schedule;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The name must match the class of keepFieldType, so renaming during shrinking rewrites this
 * string too.
 */
@IdentifierNameString
@DaggerGenerated
public final class ScheduleViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ai.taldatec.app.ui.schedule.ScheduleViewModel";

  /**
   * Referencing ScheduleViewModel here keeps the class present for the name above.
   */
  @KeepFieldType
  static ScheduleViewModel keepFieldType;
}
