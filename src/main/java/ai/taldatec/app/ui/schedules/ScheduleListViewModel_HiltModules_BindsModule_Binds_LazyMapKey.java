/*
 * Holds the string name of the BindsModule entry's lazy class key, along with a typed field that
 * keeps SchedulesPagingViewModel in the build.
 */
package ai.taldatec.app.ui.schedules;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ScheduleListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static SchedulesPagingViewModel keepFieldType;

  /**
   * Must equal SchedulesPagingViewModel's full class name; the shrinker rewrites it on renaming.
   */
  public static String lazyClassKeyName = "ai.taldatec.app.ui.schedules.SchedulesPagingViewModel";
}
