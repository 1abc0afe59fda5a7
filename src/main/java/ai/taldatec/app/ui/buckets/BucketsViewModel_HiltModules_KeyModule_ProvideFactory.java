/*
 * Supplies BucketsViewModel's key set entry as a Dagger factory: create returns one shared
 * instance, and get boxes KeyModule.provide's result, which is always true.
 */
package ai.taldatec.app.ui.buckets;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BucketsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BucketsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return BucketsViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BucketsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built once, on the first create call, since the JVM initialises this nested class
   * only when it is first used.
   */
  public static final class InstanceHolder {
    static final BucketsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BucketsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
