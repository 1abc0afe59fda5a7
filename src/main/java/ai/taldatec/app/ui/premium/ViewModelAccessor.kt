package ai.taldatec.app.ui.premium

// Supplies the factory (0), the store (1) or the creation extras (any other index) for the view model lookup.
class ViewModelAccessor(
    private val activity: PremiumActivity,
    private val index: Int,
) : () -> Any {
    /**
     * Any index other than 0 or 1, including negative values, falls through to the creation
     * extras.
     */
    override fun invoke(): Any = when (index) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
