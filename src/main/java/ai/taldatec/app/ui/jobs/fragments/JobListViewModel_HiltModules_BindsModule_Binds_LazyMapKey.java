package ai.taldatec.app.ui.jobs.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class JobListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static JobFilterViewModel keepFieldType;

  /**
   * Must stay equal to JobFilterViewModel's fully qualified name if it moves or is renamed.
   */
  public static String lazyClassKeyName = "ai.taldatec.app.ui.jobs.fragments.JobFilterViewModel";
}
