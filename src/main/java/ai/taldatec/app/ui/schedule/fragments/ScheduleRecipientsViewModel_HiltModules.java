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
 * Registers ScheduleDataViewModel with Hilt's ViewModel factory. The binding and the key set must use the same class
 * key, or the ViewModel lookup fails.
 */
@OriginatingElement(
    topLevelClass = ScheduleDataViewModel.class
)
public final class ScheduleRecipientsViewModel_HiltModules {
  private ScheduleRecipientsViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds ScheduleDataViewModel to the ViewModel map under a lazy class key, so the class is loaded by name only
     * when it is requested.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ScheduleDataViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ScheduleDataViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key set tells Hilt that ScheduleDataViewModel is injectable. Only the key matters, and the value is always
     * true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ScheduleDataViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
