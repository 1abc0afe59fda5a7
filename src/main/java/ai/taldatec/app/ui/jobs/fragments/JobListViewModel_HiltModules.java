package ai.taldatec.app.ui.jobs.fragments;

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
 * Hilt modules that register JobFilterViewModel (the fragment's list view model) as a view model.
 */
@OriginatingElement(
    topLevelClass = JobFilterViewModel.class
)
public final class JobListViewModel_HiltModules {
  private JobListViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts JobFilterViewModel into the view model map under a lazy class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(JobFilterViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(JobFilterViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true; only the key's presence in the key set counts.
     */
    @Provides
    @IntoMap
    @LazyClassKey(JobFilterViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
