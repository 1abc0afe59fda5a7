package ai.taldatec.app.ui.schedule.fragments;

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

/**
 * Registers ScheduleViewModel with Hilt's ViewModel factory. The binding and the key set must
 * name the same class, or the ViewModel cannot be found.
 */
@OriginatingElement(
    topLevelClass = ScheduleViewModel.class
)
public final class ScheduleSchedulesViewModel_HiltModules {
  private ScheduleSchedulesViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds ScheduleViewModel to the ViewModel map under a lazy class key, so the class is
     * resolved by name only when it is requested.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ScheduleViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ScheduleViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key set tells Hilt that ScheduleViewModel is injectable. Only the key matters, and the
     * value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ScheduleViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
