/*
 * Registers BucketsViewModel with Hilt in two halves: BindsModule adds the instance to the
 * ViewModelComponent's view model map, and KeyModule adds its class key to a key set in the
 * ActivityRetainedComponent. Hilt's view model factory first checks that key set to decide whether
 * it builds a class, then takes the instance from the map. Both entries therefore need the same
 * key.
 */
package ai.taldatec.app.ui.buckets;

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
    topLevelClass = BucketsViewModel.class
)
public final class BucketsViewModel_HiltModules {
    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        @Binds
        @IntoMap
        @HiltViewModelMap
        @LazyClassKey(BucketsViewModel.class)
        public abstract ViewModel binds(BucketsViewModel viewModel);

        private BindsModule() {
        }
    }

    @dagger.Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        @Provides
        @IntoMap
        @HiltViewModelMap.KeySet
        @LazyClassKey(BucketsViewModel.class)
        public static boolean provide() {
            return true;
        }

        private KeyModule() {
        }
    }

    private BucketsViewModel_HiltModules() {
    }
}
