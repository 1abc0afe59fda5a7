/*
 * Returns one of three SettingsActivity values by kind: 0 gives the default provider factory, 1
 * gives the view model store, and any other kind gives the default creation extras.
 */
package ai.taldatec.app.ui.settings

import kotlin.jvm.internal.Lambda

class SettingsViewModelSource(
    val kind: Int,
    val activity: SettingsActivity,
) : Lambda<Any?>(0), () -> Any? {

    companion object {

        private const val SOURCE_FACTORY = 0
        private const val SOURCE_STORE = 1
    }

    override fun invoke(): Any? {

        return when (kind) {

            SOURCE_FACTORY -> activity.defaultViewModelProviderFactory

            SOURCE_STORE -> activity.viewModelStore

            else -> activity.defaultViewModelCreationExtras
        }
    }
}
