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
 * Registers JobConfigViewModel with Hilt's ViewModel factory. Both nested modules must key on the
 * same class, or the ViewModel cannot be found.
 */
@OriginatingElement(
    topLevelClass = JobConfigViewModel.class
)
public final class ScheduleMoreViewModel_HiltModules {
  private ScheduleMoreViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds JobConfigViewModel to the ViewModel map under a lazy class key, so the class is
     * resolved only when requested.
     */
    @Binds
    @IntoMap
    @LazyClassKey(JobConfigViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(JobConfigViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key set marks JobConfigViewModel as injectable. Only the key matters, and the value is
     * always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(JobConfigViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
