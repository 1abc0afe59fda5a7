package adapters

import ai.taldatec.app.ui.settings.fragments.BackupSettingsFragment
import ai.taldatec.app.ui.settings.fragments.SettingsAppConfigFragment
import ai.taldatec.app.ui.settings.fragments.SettingsGeneralFragment
import ai.taldatec.app.ui.settings.fragments.SettingsJobConfigFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The settings screen's tabs: general (unlock PIN, maximum delay), app (language, clock), job
 * defaults (trigger, alert, speed) and backup, which ACTION_CONFIGURE_BACKUP_RESTORE_SETTINGS opens (3).
 */
class SettingsPagerAdapter(activity: FragmentActivity, private val count: Int) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = count

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> SettingsGeneralFragment()
        1 -> SettingsAppConfigFragment()
        2 -> SettingsJobConfigFragment()
        else -> BackupSettingsFragment()
    }
}
