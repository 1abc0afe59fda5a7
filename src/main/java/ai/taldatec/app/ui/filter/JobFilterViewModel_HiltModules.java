/*
 * Registers FilterViewModel with Hilt's view model lookup in two parts. KeyModule, in the
 * activity-retained component, adds its class key to the set of known view model keys.
 * BindsModule, in the view model component, maps the same key to the FilterViewModel instance as a
 * ViewModel. Both must use the same LazyClassKey so that the key set and the map agree.
 */
package ai.taldatec.app.ui.filter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = FilterViewModel.class
)
public final class JobFilterViewModel_HiltModules {
  private JobFilterViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(
      ActivityRetainedComponent.class
  )
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean is only a placeholder map value; what matters is the key being present in the
     * key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(FilterViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(
      ViewModelComponent.class
  )
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds FilterViewModel into the map as a ViewModel without a provider method.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FilterViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FilterViewModel ViewModel);
  }
}
