package ai.taldatec.app.ui.schedule.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The class name as a string. Shrinking rewrites it along with keepFieldType, so the two stay in
 * step.
 */
@IdentifierNameString
@DaggerGenerated
public final class ScheduleActionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ai.taldatec.app.ui.schedule.fragments.CatalogViewModel";

  /**
   * Keeps CatalogViewModel from being stripped, so the name above still resolves.
   */
  @KeepFieldType
  static CatalogViewModel keepFieldType;
}
