/*
 * Returns one of RegisterActivity's view-model pieces by kind: 0 the factory, 1 the store, any
 * other value the creation extras.
 */
package ai.taldatec.app.ui.account

internal class ActivityViewModelSupplier(
    private val activity: RegisterActivity,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
