/*
 * Dagger factory for JobFilterViewModel's key-set entry. The get method, the static provide and
 * the shared instance from create all lead to KeyModule.provide, so each call yields true and the
 * factory keeps no state.
 */
package ai.taldatec.app.ui.jobs.fragments;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class JobListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JobListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JobListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Java's lazy class initialization builds the single instance on the first access to this
   * holder, which create triggers.
   */
  public static final class InstanceHolder {
    static final JobListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JobListViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
