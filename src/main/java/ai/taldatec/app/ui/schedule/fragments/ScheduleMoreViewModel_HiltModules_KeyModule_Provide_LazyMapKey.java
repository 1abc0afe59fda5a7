package ai.taldatec.app.ui.schedule.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The name must match the class of keepFieldType, so shrinking rewrites both together.
 */
@IdentifierNameString
@DaggerGenerated
public final class ScheduleMoreViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ai.taldatec.app.ui.schedule.fragments.JobConfigViewModel";

  /**
   * Referencing JobConfigViewModel here keeps the class present for the name above.
   */
  @KeepFieldType
  static JobConfigViewModel keepFieldType;
}
