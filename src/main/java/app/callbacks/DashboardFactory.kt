/*
 * A no-argument function that builds one of several results when invoked, chosen by the id given
 * at construction. Id 0 gives the home tab specs, 1 a settings manager built from Hilt-provided
 * stores, and 2 a cancellation toast. Any other id starts the premium screen. It serves as a lazy
 * initializer, so the work happens on the first access of the value.
 */
package app.callbacks

import ai.taldatec.app.R
import ai.taldatec.app.data.cache.manager.SettingsManager
import ai.taldatec.app.data.cache.store.PersistentStore
import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.ui.premium.PremiumActivity
import android.content.Context
import android.content.Intent
import dagger.hilt.android.EntryPointAccessors
import app.di.AppEntryPoint
import app.dialog.showToast

class DashboardFactory(private val context: Context, private val id: Int) : () -> Any {

    /**
     * This constructor ignores flag and action and always uses id 3, the premium branch.
     */
    constructor(context: Context, flag: Boolean, action: () -> Any?) : this(context, 3)

    override fun invoke(): Any {
        val q = context
        when (id) {
            0 -> {
                return listOf(
                    TabSpec(HomeSection.UPCOMING_SCHEDULE, q.getString(R.string.title_upcoming), R.drawable.ic_schedule),
                    TabSpec(HomeSection.RECENT_ACTIVITY, q.getString(R.string.title_activity), R.drawable.ic_activity),
                    TabSpec(HomeSection.LATEST_TASKS, q.getString(R.string.title_tasks), R.drawable.ic_task)
                )
            }
            // Both stores come from the application-level entry point, and the manager is built
            // with the application context, not the caller's.
            1 -> {
                val settingsStore: SettingStore =
                    EntryPointAccessors.fromApplication(q.applicationContext, AppEntryPoint::class.java).settingStore()
                val persistentStore: PersistentStore =
                    EntryPointAccessors.fromApplication(q.applicationContext, AppEntryPoint::class.java).persistentStore()
                return SettingsManager(q.applicationContext, settingsStore, persistentStore)
            }
            2 -> {
                showToast(q, q.getString(R.string.msg_action_cancelled))
                return Unit
            }
            else -> {
                val intent = Intent(q, PremiumActivity::class.java)
                intent.putExtra("EXTRA_PREMIUM_ENTRY_POINT", "entitlement_gate")
                q.startActivity(intent)
                // Returns false after starting the premium screen, for id 3 or any id other than 0
                // to 2.
                return false
            }
        }
    }
}
