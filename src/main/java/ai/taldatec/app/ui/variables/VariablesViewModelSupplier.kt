/*
 * Supplies the activity's default view model factory, its view model store or its default creation
 * extras as zero-argument lambdas, with caseIndex choosing which one. Case 0 gives the factory and
 * case 1 the store; any index other than 0 or 1 gives the creation extras.
 */
package ai.taldatec.app.ui.variables

import kotlin.jvm.internal.Lambda

class VariablesViewModelSupplier(
    val activity: VariablesActivity,
    val caseIndex: Int
) : Lambda<Any>(0),
    () -> Any {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                val defaultViewModelProviderFactory = activity.defaultViewModelProviderFactory;
                return defaultViewModelProviderFactory;
            }
            1 -> {
                val viewModelStore = activity.viewModelStore;
                return viewModelStore;
            }
            else -> {
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras;
                return defaultViewModelCreationExtras;
            }
        }
    }
}
