package ai.taldatec.app.ui.buckets

/**
 * Supplies the activity's view-model dependencies, selected by [caseId]:
 *  - 0: the default ViewModelProvider.Factory
 *  - 1: the ViewModelStore
 *  - otherwise: the default view-model creation extras
 */
class BucketViewModelProvider(
    private val activity: BucketActivity,
    private val caseId: Int,
) : () -> Any {

    /**
     * Each call reads the activity property again instead of caching it.
     */
    override fun invoke(): Any {
        return when (caseId) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
