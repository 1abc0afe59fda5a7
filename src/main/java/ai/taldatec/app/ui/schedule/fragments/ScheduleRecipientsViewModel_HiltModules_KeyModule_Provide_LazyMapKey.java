package ai.taldatec.app.ui.schedule.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The name must match the class of keepFieldType, so renaming during shrinking updates this string
 * too.
 */
@IdentifierNameString
@DaggerGenerated
public final class ScheduleRecipientsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ai.taldatec.app.ui.schedule.fragments.ScheduleDataViewModel";

  /**
   * Referencing ScheduleDataViewModel here keeps the class present for the name above.
   */
  @KeepFieldType
  static ScheduleDataViewModel keepFieldType;
}
