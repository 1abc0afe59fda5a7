package ai.taldatec.app.ui.jobs;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class JobsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static JobsViewModel keepFieldType;

  /**
   * Must stay equal to JobsViewModel's fully qualified name if it moves or is renamed.
   */
  public static String lazyClassKeyName = "ai.taldatec.app.ui.jobs.JobsViewModel";
}
