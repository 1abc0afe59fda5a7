/*
 * Registers RecipientListsViewModel with Hilt's view model support through two modules.
 * BindsModule puts the view model into the ViewModelComponent's class-keyed map of ViewModels.
 * KeyModule adds the same class key to the activity-retained key set. Hilt uses the key set to
 * tell which view models it may create, and the map to build them.
 */
package ai.taldatec.app.ui.recipientlists;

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

@OriginatingElement(
        topLevelClass = RecipientListsViewModel.class
)
public final class RecipientListsViewModel_HiltModules {

    /**
     * The private constructor keeps this class a holder for the nested modules only.
     */
    private RecipientListsViewModel_HiltModules() {
    }

    @Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {

        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(RecipientListsViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(RecipientListsViewModel vm);
    }

    @Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {

        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(RecipientListsViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }
}
