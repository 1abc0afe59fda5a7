package ai.taldatec.app.ui.schedule.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The name must match the class of keepFieldType, so renaming during shrinking updates this string
 * as well.
 */
@IdentifierNameString
@DaggerGenerated
public final class ScheduleActionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ai.taldatec.app.ui.schedule.fragments.CatalogViewModel";

  /**
   * Referencing CatalogViewModel here keeps the class present for the name above.
   */
  @KeepFieldType
  static CatalogViewModel keepFieldType;
}
