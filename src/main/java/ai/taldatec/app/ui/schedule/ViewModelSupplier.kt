/*
 * Returns one of the activity's view-model objects by kind: 0 the provider factory, 1 the store,
 * any other kind the creation extras.
 */
package ai.taldatec.app.ui.schedule

class ViewModelSupplier(
    private val kind: Int,
    private val activity: ScheduleActivity,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
