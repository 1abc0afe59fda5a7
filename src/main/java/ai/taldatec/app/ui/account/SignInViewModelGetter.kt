/*
 * Returns a view-model object by type code: 1 gives the store, 0 the default factory, and any
 * other value the creation extras.
 */
package ai.taldatec.app.ui.account

class SignInViewModelGetter(val activity: SignInActivity, val type: Int) :
    () -> Any {
    override fun invoke(): Any = when (type) {
        1 -> activity.viewModelStore
        0 -> activity.defaultViewModelProviderFactory
        else -> activity.defaultViewModelCreationExtras
    }
}
