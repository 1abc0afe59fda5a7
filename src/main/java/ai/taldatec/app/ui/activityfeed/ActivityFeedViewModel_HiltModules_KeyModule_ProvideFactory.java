/*
 * Supplies the key set entry for ActivityFeedViewModel as a Dagger factory: create returns one
 * shared instance, and get boxes the value from KeyModule.provide, which is always true.
 */
package ai.taldatec.app.ui.activityfeed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ActivityFeedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ActivityFeedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return ActivityFeedViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ActivityFeedViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built once, on the first create call, because the JVM initialises this nested
   * class only when it is first used.
   */
  public static final class InstanceHolder {
    static final ActivityFeedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActivityFeedViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
