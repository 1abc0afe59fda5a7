package ai.taldatec.app.ui.labels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class AllLabelsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static i keepFieldType;

  /**
   * Must stay equal to i's fully qualified name if i moves or is renamed.
   */
  public static String lazyClassKeyName = "ai.taldatec.app.ui.labels.i";
}
