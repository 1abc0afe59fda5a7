/*
 * Dagger factory for AllLabelsViewModel's key-set entry. The get method, the static provide and
 * the shared instance from create all lead to KeyModule.provide, so each call yields true and the
 * factory keeps no state.
 */
package ai.taldatec.app.ui.labels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class AllLabelsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AllLabelsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AllLabelsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Java's lazy class initialization builds the single instance on the first access to this
   * holder, which create triggers.
   */
  public static final class InstanceHolder {
    static final AllLabelsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AllLabelsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
