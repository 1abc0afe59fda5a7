/*
 * Registers LoginViewModel2 with Hilt in two parts. BindsModule, in the ViewModel component, binds
 * the LoginViewModel2 instance into the ViewModel map by its class key. KeyModule, in the
 * activity-retained component, places the same key in the key set Hilt checks when resolving
 * ViewModels.
 */
package ai.taldatec.app.ui.account;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = LoginViewModel2.class
)
public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @Module
  @InstallIn({ViewModelComponent.class})
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(LoginViewModel2.class)
    public abstract ViewModel binds(LoginViewModel2 vm);
  }

  @Module
  @InstallIn({ActivityRetainedComponent.class})
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(LoginViewModel2.class)
    public static boolean provide() {
      // The true value carries no choice; adding the key is what counts.
      return true;
    }
  }
}
