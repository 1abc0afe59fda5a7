/*
 * Registers AllLabelsViewModel with Hilt through two modules that share one lazy class key.
 * BindsModule, installed in the view-model component, binds the class into the map of view models.
 * KeyModule, installed in the activity-retained component, adds the same key to the key set with
 * the value true.
 */
package ai.taldatec.app.ui.labels;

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
 * Hilt modules that register AllLabelsViewModel as a view model.
 */
@OriginatingElement(
    topLevelClass = AllLabelsViewModel.class
)
public final class AllLabelsViewModel_HiltModules {
  private AllLabelsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts AllLabelsViewModel into the view model map under a lazy class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AllLabelsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AllLabelsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is the constant true, and the entry's key is what marks AllLabelsViewModel in the
     * key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AllLabelsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
