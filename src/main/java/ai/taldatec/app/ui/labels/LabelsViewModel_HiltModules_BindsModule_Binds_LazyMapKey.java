package ai.taldatec.app.ui.labels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class LabelsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static LabelsViewModel keepFieldType;

  /**
   * Must stay equal to LabelsViewModel's fully qualified name if LabelsViewModel moves or is renamed.
   */
  public static String lazyClassKeyName = "ai.taldatec.app.ui.labels.LabelsViewModel";
}
