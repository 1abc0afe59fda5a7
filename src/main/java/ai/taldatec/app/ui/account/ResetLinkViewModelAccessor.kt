/*
 * Supplies one of the activity's view model inputs per mode: 0 gives the factory, 1 the store, and
 * any other value the creation extras.
 */
package ai.taldatec.app.ui.account

class ResetLinkViewModelAccessor(private val activity: ResetLinkActivity, private val mode: Int) : () -> Any {
    override operator fun invoke(): Any = when (mode) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
