package ai.taldatec.app.ui.labels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class LabelsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static A keepFieldType;

  /**
   * Must stay equal to A's fully qualified name if A moves or is renamed.
   */
  public static String lazyClassKeyName = "ai.taldatec.app.ui.labels.A";
}
