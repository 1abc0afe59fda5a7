/*
 * Persists user settings in a private SharedPreferences file of its own: alert timing, alert and
 * trigger types, backup state and account, system monitor confirmations and counters, message
 * separator, language and country. Each property maps to one key through makeKey, with a typed
 * getter that falls back to a default and a setter that writes through the KTX edit block. Most
 * values are primitives. The separator is stored as Base64 text, and the language and country are
 * stored as Gson JSON, with each read decoding them again. The alert timer's default is read from
 * the minimum timer property, so the two are linked.
 */
package ai.taldatec.app.data.cache.store

import android.content.Context
import android.util.Base64
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.country.Country
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import app.language.Language

@Singleton
class SettingStore @Inject constructor (
    @ApplicationContext context: Context
) : CacheStore(context) {

    companion object {
        private const val SHARED_PREFERENCES_NAME = "ai.taldatec.app_setting_store_prefs"
    }

    init {
        // Binds sharedPreferences to this store's own file before any property is read or written.
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    var alertTimerInSeconds: Long
        get() = sharedPreferences.getLong(this.makeKey("alert_timer"), minimumAlertTimerInSeconds)
        set(value) = sharedPreferences.edit {
            set(makeKey("alert_timer"), value)
        }

    var minimumAlertTimerInSeconds: Long
        get() = sharedPreferences.getLong(this.makeKey("minimum_alert_timer"), 10L)
        set(value) = sharedPreferences.edit {
            set(makeKey("minimum_alert_timer"), value)
        }

    var maximumDelayInSeconds: Long
        get() = sharedPreferences.getLong(this.makeKey("maximum_delay_in_seconds"), 60L * 60L)
        set(value) = sharedPreferences.edit {
            set(makeKey("maximum_delay_in_seconds"), value)
        }

    var alertType: Int
        get() = sharedPreferences.getInt(this.makeKey("alert_type"), 1)
        set(value) = sharedPreferences.edit {
            set(makeKey("alert_type"), value)
        }

    var triggerType: Int
        get() = sharedPreferences.getInt(this.makeKey("trigger_type"), 0)
        set(value) = sharedPreferences.edit {
            set(makeKey("trigger_type"), value)
        }

    var automaticBackup: Int
        get() = sharedPreferences.getInt(this.makeKey("automatic_backup"), 0)
        set(value) = sharedPreferences.edit {
            set(makeKey("automatic_backup"), value)
        }

    var lastBackupDate: Long
        get() = sharedPreferences.getLong(this.makeKey("last_backup_ts"), 0)
        set(value) = sharedPreferences.edit {
            set(makeKey("last_backup_ts"), value)
        }

    var lastRestoreDate: Long
        get() = sharedPreferences.getLong(this.makeKey("last_restore_ts"), 0)
        set(value) = sharedPreferences.edit {
            set(makeKey("last_restore_ts"), value)
        }

    var lastDriveAccount: String?
        get() = sharedPreferences.getString(this.makeKey("drive_account"), null)
        set(value) = sharedPreferences.edit {
            set(makeKey("drive_account"), value)
        }

    internal var keyguardPassword: String?
        get() = sharedPreferences.getString(this.makeKey("keyguard_password"), null)
        set(value) = sharedPreferences.edit {
            this.putString(makeKey("keyguard_password"), value)
        }

    var speedMultiplier: Float
        get() = sharedPreferences.getFloat(this.makeKey("speed_multiplier"), 1f)
        set(value) = sharedPreferences.edit {
            this.putFloat(makeKey("speed_multiplier"), value)
        }

    var backupBannerDismissed: Boolean
        get() = sharedPreferences.getBoolean(this.makeKey("backup_banner_dismissed"), false)
        set(value) = sharedPreferences.edit {
            this.putBoolean(makeKey("backup_banner_dismissed"), value)
        }

    internal var sysMonitorPowerSaverDisableConfirmed: Boolean
        get() = sharedPreferences.getBoolean(makeKey("sys_monitor_power_saver_disable_confirmed"), false)
        set(value) = sharedPreferences.edit {
            putBoolean(makeKey("sys_monitor_power_saver_disable_confirmed"), value)
        }

    internal var sysMonitorAutoStartEnableConfirmed: Boolean
        get() = sharedPreferences.getBoolean(makeKey("sys_monitor_auto_start_enable_confirmed"), false)
        set(value) = sharedPreferences.edit {
            putBoolean(makeKey("sys_monitor_auto_start_enable_confirmed"), value)
        }

    var sysMonitorWarningsCount: Int
        get() = sharedPreferences.getInt(this.makeKey("sys_monitor_warnings_count"), 0)
        set(value) = sharedPreferences.edit {
            putInt(makeKey("sys_monitor_warnings_count"), value)
        }

    var sysMonitorReliabilityWarningsCount: Int
        get() = sharedPreferences.getInt(this.makeKey("sys_monitor_reliability_warnings_count"), 0)
        set(value) = sharedPreferences.edit {
            putInt(makeKey("sys_monitor_reliability_warnings_count"), value)
        }

    var sysMonitorBlockingCount: Int
        get() = sharedPreferences.getInt(this.makeKey("sys_monitor_blocking_count"), 0)
        set(value) = sharedPreferences.edit {
            putInt(makeKey("sys_monitor_blocking_count"), value)
        }

    var sysMonitorOptionalAlertsCount: Int
        get() = sharedPreferences.getInt(this.makeKey("sys_monitor_optional_alerts_count"), 0)
        set(value) = sharedPreferences.edit {
            putInt(makeKey("sys_monitor_optional_alerts_count"), value)
        }

    internal var sysMonitorNeedsSetup: Boolean
        get() = sharedPreferences.getBoolean(makeKey("sys_monitor_needs_setup"), true)
        set(value) = sharedPreferences.edit {
            putBoolean(makeKey("sys_monitor_needs_setup"), value)
        }

    // Stored Base64-encoded so that whitespace-only separators survive
    var messageSeparator: String
        get() {
            // An absent key yields the default of two newlines. A stored value that is not valid
            // Base64 makes decode throw IllegalArgumentException.
            val encoded = sharedPreferences.getString(this.makeKey("message_separator"), null) ?: return "\n\n"
            val b64Decoded = Base64.decode(encoded, Base64.NO_WRAP)
            return String(b64Decoded, Charsets.UTF_8)
        }
        set(value) = sharedPreferences.edit {
            val bytes = value.toByteArray(Charsets.UTF_8)
            // NO_WRAP keeps the encoded text on one line with no trailing newline, matching the
            // flag used to decode. For example, "\n\n" is stored as "Cgo=".
            val b64Encoded = Base64.encodeToString(bytes, Base64.NO_WRAP)
            putString(makeKey("message_separator"), b64Encoded)
        }

    var language: Language?
        get() = sharedPreferences.getString(this.makeKey("app_language"), null).let {
            // run executes only for a non-null string, so a missing key gives null. Malformed JSON
            // makes Gson throw JsonSyntaxException, and a new Gson instance is built on every
            // read.
            it?.run { Gson().fromJson(it, TypeToken.get(Language::class.java)) }
        }
        set(value) = sharedPreferences.edit {
            // Writing null passes null to putString, which SharedPreferences treats as removing
            // the key, so the getter then returns null.
            val languageJSONArray = if (value != null) Gson().toJson(value) else null
            putString(makeKey("app_language"), languageJSONArray)
        }

    var userCountry: Country?
        get() = sharedPreferences.getString(this.makeKey("user_country"), null).let {
            // Decodes the same way as language: null when absent, otherwise a fresh Gson parse of
            // the stored JSON.
            it?.run { Gson().fromJson(it, TypeToken.get(Country::class.java)) }
        }
        set(value) = sharedPreferences.edit {
            // A null country removes the key, just as for language.
            val jsonString = if (value != null) Gson().toJson(value) else null
            putString(makeKey("user_country"), jsonString)
        }
}
