/*
 * Dagger factory that supplies the key-set boolean for RecipientListsViewModel. Both get and the
 * static provide delegate to KeyModule.provide, which returns true.
 */
package ai.taldatec.app.ui.recipientlists;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RecipientListsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory holds no state, so every call to create returns the one shared instance from
   * InstanceHolder. The JVM creates that instance when InstanceHolder is first initialized.
   */
  public static RecipientListsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecipientListsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final RecipientListsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecipientListsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
