package ai.taldatec.app.ui.labels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class AllLabelsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static LabelsViewModel2 keepFieldType;

  /**
   * Must stay equal to LabelsViewModel2's fully qualified name if LabelsViewModel2 moves or is renamed.
   */
  public static String lazyClassKeyName = "ai.taldatec.app.ui.labels.LabelsViewModel2";
}
