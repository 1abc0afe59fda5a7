package ai.taldatec.app.ui.variables;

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

/**
 * Groups the two Hilt modules that register view model VariablesViewModel, one for building it and one for its key.
 */
@OriginatingElement(
    topLevelClass = VariablesViewModel.class
)
public final class VariablesViewModel_HiltModules {
  private VariablesViewModel_HiltModules() {
  }

  /**
   * Binds VariablesViewModel into the Hilt view model map under its class key, in the ViewModelComponent.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VariablesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(VariablesViewModel vm);
  }

  /**
   * Adds VariablesViewModel's class key to the key set in the activity-retained component; the value is always
   * true.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VariablesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
