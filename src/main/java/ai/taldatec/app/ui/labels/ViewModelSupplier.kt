package ai.taldatec.app.ui.labels

// Supplies the view model factory, store or creation extras of AllLabelsActivity, selected by kind.
class ViewModelSupplier(private val activity: AllLabelsActivity, private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        // Any kind other than 0 or 1 yields the creation extras.
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
