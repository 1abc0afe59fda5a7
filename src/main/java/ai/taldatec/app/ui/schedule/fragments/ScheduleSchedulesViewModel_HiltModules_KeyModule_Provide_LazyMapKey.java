package ai.taldatec.app.ui.schedule.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ScheduleSchedulesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static ScheduleViewModel keepFieldType;

  /**
   * Must stay equal to keepFieldType's class name, because the key is matched by this string; the
   * shrinker rewrites it if ScheduleViewModel is renamed.
   */
  public static String lazyClassKeyName = "ai.taldatec.app.ui.schedule.fragments.ScheduleViewModel";
}
