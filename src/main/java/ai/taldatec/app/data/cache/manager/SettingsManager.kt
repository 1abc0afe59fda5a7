package ai.taldatec.app.data.cache.manager

import ai.taldatec.app.data.cache.store.PersistentStore
import ai.taldatec.app.data.cache.store.SettingStore

import android.content.Context

import app.language.Language

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * Flags, password and language live in the persistent store. The warning and alert counts stay in
 * the setting store and are never migrated.
 */
class SettingsManager @Inject constructor(
    @ApplicationContext context: Context,
    private val settingStore: SettingStore,
    private val persistentStore: PersistentStore
) {
    init {
        // Runs before any getter can be called, so readers always see migrated values.
        migrate()
    }

    // moves values from the setting store into the persistent store, one store version at a time
    private fun migrate() {
        // The version is read once and the steps are cumulative. Version 0 runs both steps,
        // version 1 runs only the second, and 2 or higher runs none.
        val storeVersion = persistentStore.getStoreVersion()

        if (storeVersion < 1) {
            // These copies overwrite whatever the persistent store holds. The version is written
            // only after all four are copied, so an interrupted run copies them again next time.
            persistentStore.setSysMonitorNeedsSetup(settingStore.getSysMonitorNeedsSetup())
            persistentStore.setSysMonitorAutoStartEnableConfirmed(settingStore.getSysMonitorAutoStartEnableConfirmed())
            persistentStore.setSysMonitorPowerSaverDisableConfirmed(settingStore.getSysMonitorPowerSaverDisableConfirmed())
            persistentStore.setKeyguardPassword(settingStore.getKeyguardPassword())

            persistentStore.setStoreVersion(1)
        }

        if (storeVersion < 2) {
            val oldValue = settingStore.getLanguage()
            val newValue = persistentStore.getLanguage()

            // The language is copied only if the persistent store has none, so a language set
            // there is never replaced by the old value.
            if (oldValue != null && newValue == null) {
                persistentStore.setLanguage(oldValue)
            }

            persistentStore.setStoreVersion(2)
        }
    }

    // step: language
    fun getLanguage() = persistentStore.getLanguage()

    fun setLanguage(language: Language?) = persistentStore.setLanguage(language)

    // step: keyguard password
    fun getKeyguardPassword() = persistentStore.getKeyguardPassword()

    fun setKeyguardPassword(password: String?) = persistentStore.setKeyguardPassword(password)

    // step: sysMonitor
    fun getSysMonitorActionableIssuesCount() = getSysMonitorBlockingCount() + getSysMonitorReliabilityWarningsCount()

    fun getSysMonitorAutoStartEnableConfirmed() = persistentStore.getSysMonitorAutoStartEnableConfirmed()

    fun setSysMonitorAutoStartEnableConfirmed(confirmed: Boolean) {
        persistentStore.setSysMonitorAutoStartEnableConfirmed(confirmed)
    }

    fun getSysMonitorBlockingCount() = settingStore.getSysMonitorBlockingCount()

    fun setSysMonitorBlockingCount(count: Int) {
        settingStore.setSysMonitorBlockingCount(count)
    }

    fun getSysMonitorNeedsSetup() = persistentStore.getSysMonitorNeedsSetup()

    fun setSysMonitorNeedsSetup(needsSetup: Boolean) {
        persistentStore.setSysMonitorNeedsSetup(needsSetup)
    }

    fun getSysMonitorOptionalAlertsCount() = settingStore.getSysMonitorOptionalAlertsCount()

    fun setSysMonitorOptionalAlertsCount(count: Int) {
        settingStore.setSysMonitorOptionalAlertsCount(count)
    }

    fun getSysMonitorPowerSaverDisableConfirmed() = persistentStore.getSysMonitorPowerSaverDisableConfirmed()

    fun setSysMonitorPowerSaverDisableConfirmed(confirmed: Boolean) {
        persistentStore.setSysMonitorPowerSaverDisableConfirmed(confirmed)
    }

    fun getSysMonitorReliabilityWarningsCount() = settingStore.getSysMonitorReliabilityWarningsCount()

    fun setSysMonitorReliabilityWarningsCount(count: Int) {
        settingStore.setSysMonitorReliabilityWarningsCount(count)
    }

    fun getSysMonitorWarningsCount() = settingStore.getSysMonitorWarningsCount()

    fun setSysMonitorWarningsCount(count: Int) {
        settingStore.setSysMonitorWarningsCount(count)
    }

}
