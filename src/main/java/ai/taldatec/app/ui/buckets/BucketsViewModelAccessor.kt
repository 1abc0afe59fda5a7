/*
 * Hands out the activity's view model factory (kind 0), store (kind 1) or creation extras (any
 * other kind), the three inputs a ViewModelProvider takes.
 */
package ai.taldatec.app.ui.buckets

class BucketsViewModelAccessor(private val activity: BucketsActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            activity.defaultViewModelProviderFactory}
        1 -> {
            activity.viewModelStore}
        else -> {
            activity.defaultViewModelCreationExtras}
    }
}
