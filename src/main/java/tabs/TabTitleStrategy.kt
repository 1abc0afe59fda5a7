package tabs

import ai.taldatec.app.R
import android.content.Context
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Titles the settings tabs in the order of `adapters.SettingsPagerAdapter`. */
class TabTitleStrategy(private val context: Context, private val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = context.getString(
            when (position) {
                0 -> R.string.settings_tab_job
                1 -> R.string.settings_tab_app
                2 -> R.string.settings_tab_trigger
                else -> R.string.settings_tab_backup
            }
        )
    }
}
