/*
 * Returns the activity's view-model factory for kind 0, its view-model store for 1, and its
 * default creation extras for any other kind.
 */
package ai.taldatec.app.ui.home

class ActivityViewModelAccessor(private val activity: HomeActivity, private val kind: Int) :
    () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
