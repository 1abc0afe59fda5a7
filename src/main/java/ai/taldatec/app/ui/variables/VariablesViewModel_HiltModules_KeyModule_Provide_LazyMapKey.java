package ai.taldatec.app.ui.variables;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class VariablesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static VariablesViewModel keepFieldType;

  /**
   * This string must stay equal to VariablesViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "ai.taldatec.app.ui.variables.VariablesViewModel";
}
