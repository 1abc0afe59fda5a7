package ai.taldatec.app.ui.labels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class AllLabelsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static AllLabelsViewModel keepFieldType;

  /**
   * Must stay equal to AllLabelsViewModel's fully qualified name if AllLabelsViewModel moves or is renamed.
   */
  public static String lazyClassKeyName = "ai.taldatec.app.ui.labels.AllLabelsViewModel";
}
