/*
 * Hands the KeyModule's boolean to Dagger as a Factory; create returns one shared instance held by
 * InstanceHolder, and get boxes the result of the static provide, which is always true.
 */
package ai.taldatec.app.ui.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class VerifyEmailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VerifyEmailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VerifyEmailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class loads only when create first reads INSTANCE, so the JVM builds the single
   * factory once and thread-safely without locking.
   */
  public static final class InstanceHolder {
    static final VerifyEmailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerifyEmailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
