/*
 * Supplies one of the activity's ViewModel inputs on each call, picked by caseId: 0 the default
 * factory, 1 the store, anything else the creation extras.
 */
package ai.taldatec.app.ui.jobs

import kotlin.jvm.internal.Lambda

internal class JobsActivityViewModelSource(private val activity: JobsActivity, private val caseId: Int) : Lambda<Any?>(0),
    () -> Any? {
    override fun invoke(): Any? = when (caseId) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
