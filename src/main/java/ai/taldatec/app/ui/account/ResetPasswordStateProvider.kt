/*
 * Returns the reset-password screen's view-model factory for id 0, its store for id 1, or its
 * creation extras for any other id.
 */
package ai.taldatec.app.ui.account

class ResetPasswordStateProvider(private val activity: ResetPasswordActivity, private val id: Int): (() -> Any?) {

    override operator fun invoke(): Any? = when (id) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }

}
