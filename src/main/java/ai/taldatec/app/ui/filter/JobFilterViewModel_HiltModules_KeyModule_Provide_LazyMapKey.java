/*
 * Holds the class name used as the lazy map key for FilterViewModel's key-set entry, alongside a
 * typed field that keeps the class referenced.
 */
package ai.taldatec.app.ui.filter;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class JobFilterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static FilterViewModel keepFieldType;

  public static String lazyClassKeyName = "ai.taldatec.app.ui.filter.FilterViewModel";
}
