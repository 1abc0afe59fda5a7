/*
 * Registers SchedulesPagingViewModel with Hilt in two parts: BindsModule puts it into the
 * ViewModel map of the ViewModel component, and KeyModule adds its key to the key set in the
 * activity-retained component. Both use a string-based class key, so the class is loaded only when
 * requested.
 */
package ai.taldatec.app.ui.schedules;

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
    topLevelClass = SchedulesPagingViewModel.class
)
public final class ScheduleListViewModel_HiltModules {
  private ScheduleListViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn({ViewModelComponent.class})
  public abstract static class BindsModule {
    private BindsModule() {
    }

    // A binding, not a provider, so Hilt returns the injected SchedulesPagingViewModel itself,
    // typed as ViewModel.
    @Binds
    @IntoMap
    @LazyClassKey(
        SchedulesPagingViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(SchedulesPagingViewModel vm);
  }

  @dagger.Module
  @InstallIn({ActivityRetainedComponent.class})
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        SchedulesPagingViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key set uses only the key, so the value is a constant true.
      return true;
    }
  }
}
