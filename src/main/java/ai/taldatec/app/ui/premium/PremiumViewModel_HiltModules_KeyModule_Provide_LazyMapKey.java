/*
 * Holds the class name string used as the lazy class key for the key-set entry. A field typed as
 * PremiumViewModel keeps that class referenced.
 */
package ai.taldatec.app.ui.premium;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class PremiumViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static PremiumViewModel keepFieldType;

  public static String lazyClassKeyName = "ai.taldatec.app.ui.premium.PremiumViewModel";
}
