/*
 * Registers ActivityFeedViewModel with Hilt in two halves: BindsModule puts the instance into the
 * view model map of the ViewModelComponent, and KeyModule puts its class key into a key set of the
 * ActivityRetainedComponent. Hilt's view model factory checks the key set to decide whether it
 * builds a requested class, then takes the instance from the map. Both entries therefore need the
 * same class key.
 */
package ai.taldatec.app.ui.activityfeed;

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
    topLevelClass = ActivityFeedViewModel.class
)
public final class ActivityFeedViewModel_HiltModules {
    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        @Binds
        @IntoMap
        @HiltViewModelMap
        @LazyClassKey(ActivityFeedViewModel.class)
        public abstract ViewModel binds(ActivityFeedViewModel viewModel);

        private BindsModule() {
        }
    }

    @dagger.Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        @Provides
        @IntoMap
        @HiltViewModelMap.KeySet
        @LazyClassKey(ActivityFeedViewModel.class)
        public static boolean provide() {
            return true;
        }

        private KeyModule() {
        }
    }

    private ActivityFeedViewModel_HiltModules() {
    }
}
