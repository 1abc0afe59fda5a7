/*
 * Exposes app settings through one facade while the values live in two stores. Language, keyguard
 * password and the sysMonitor confirmation flags are kept in PersistentStore, and the sysMonitor
 * counters stay in SettingStore. Construction first runs a versioned migration that copies older
 * values from SettingStore into PersistentStore, so every getter afterwards reads migrated data.
 * Callers see plain get and set pairs plus one derived total.
 */
package ai.taldatec.app.data.cache.manager

import ai.taldatec.app.data.cache.store.PersistentStore
import ai.taldatec.app.data.cache.store.SettingStore

import android.content.Context

import app.language.Language

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class SettingsManager @Inject constructor(
    @ApplicationContext context: Context,
    val settingStore: SettingStore,
    val persistentStore: PersistentStore
) {
    /**
     * Migration runs once per instance, before any getter or setter can be called.
     */
    init {
        migrate()
    }

    // moves values from the setting store into the persistent store, one store version at a time
    private fun migrate() {
        // The version is read once, so a store at version 0 runs both steps in one call and ends
        // at 1, then 2. A store at 1 runs only the language step, and one at 2 or above runs
        // neither.
        val storeVersion = persistentStore.storeVersion

        // This step overwrites the four persistent values with whatever SettingStore holds,
        // whether or not PersistentStore already had values.
        if (storeVersion < 1) {
            persistentStore.sysMonitorNeedsSetup = settingStore.sysMonitorNeedsSetup
            persistentStore.sysMonitorAutoStartEnableConfirmed = settingStore.sysMonitorAutoStartEnableConfirmed
            persistentStore.sysMonitorPowerSaverDisableConfirmed = settingStore.sysMonitorPowerSaverDisableConfirmed
            persistentStore.keyguardPassword = settingStore.keyguardPassword

            persistentStore.storeVersion = 1
        }

        if (storeVersion < 2) {
            val oldValue = settingStore.language
            val newValue = persistentStore.language

            // Language is copied only when the persistent store has none, so a language already
            // set there is never replaced by the old value.
            if (oldValue != null && newValue == null) {
                persistentStore.language = oldValue
            }

            persistentStore.storeVersion = 2
        }
    }

    // step: language
    fun getLanguage() = persistentStore.language

    fun setLanguage(language: Language?) {
        persistentStore.language = language
    }

    // step: keyguard password
    fun getKeyguardPassword() = persistentStore.keyguardPassword

    fun setKeyguardPassword(password: String?) {
        persistentStore.keyguardPassword = password
    }

    // step: sysMonitor
    fun getSysMonitorActionableIssuesCount() = getSysMonitorBlockingCount() + getSysMonitorReliabilityWarningsCount()

    fun getSysMonitorAutoStartEnableConfirmed() = persistentStore.sysMonitorAutoStartEnableConfirmed

    fun setSysMonitorAutoStartEnableConfirmed(confirmed: Boolean) {
        persistentStore.sysMonitorAutoStartEnableConfirmed = confirmed
    }

    /**
     * Counts are read from SettingStore, not PersistentStore. The actionable-issues total adds
     * this count to the reliability-warnings count, so blocking 2 and reliability 3 give 5.
     * Optional alerts and the warnings count are left out of that total.
     */
    fun getSysMonitorBlockingCount() = settingStore.sysMonitorBlockingCount

    fun setSysMonitorBlockingCount(count: Int) {
        settingStore.sysMonitorBlockingCount = count
    }

    fun getSysMonitorNeedsSetup() = persistentStore.sysMonitorNeedsSetup

    fun setSysMonitorNeedsSetup(needsSetup: Boolean) {
        persistentStore.sysMonitorNeedsSetup = needsSetup
    }

    fun getSysMonitorOptionalAlertsCount() = settingStore.sysMonitorOptionalAlertsCount

    fun setSysMonitorOptionalAlertsCount(count: Int) {
        settingStore.sysMonitorOptionalAlertsCount = count
    }

    fun getSysMonitorPowerSaverDisableConfirmed() = persistentStore.sysMonitorPowerSaverDisableConfirmed

    fun setSysMonitorPowerSaverDisableConfirmed(confirmed: Boolean) {
        persistentStore.sysMonitorPowerSaverDisableConfirmed = confirmed
    }

    fun getSysMonitorReliabilityWarningsCount() = settingStore.sysMonitorReliabilityWarningsCount

    fun setSysMonitorReliabilityWarningsCount(count: Int) {
        settingStore.sysMonitorReliabilityWarningsCount = count
    }

    fun getSysMonitorWarningsCount() = settingStore.sysMonitorWarningsCount

    fun setSysMonitorWarningsCount(count: Int) {
        settingStore.sysMonitorWarningsCount = count
    }

}
