/*
 * Holds app-wide preferences and bookkeeping in a private SharedPreferences file. It keeps the
 * push token, keyguard password, language as Gson JSON, display and startup flags, timer start
 * points, system-monitor confirmations, counters and last-event timestamps. Boolean, Int and
 * String setters use typed put calls. Long setters delegate to CacheStore.set, which opens its own
 * edit. Saved values are located by the file name and key strings, so changing either makes
 * earlier data unreadable.
 */
package ai.taldatec.app.data.cache.store

import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import app.language.Language

class PersistentStore(@ApplicationContext context: Context) : CacheStore(context) {
    init {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        private const val SHARED_PREFERENCES_NAME = "ai.taldatec.app_persistent_store_prefs"
    }

    /**
     * Assigning null removes the key through putString, so the getter returns null until a new
     * token is set.
     */
    var pushToken: String?
        get() = sharedPreferences.getString(makeKey("push_token"), null)
        set(value) = sharedPreferences.edit { putString(makeKey("push_token"), value) }

    /**
     * As with pushToken, assigning null removes the entry.
     */
    var keyguardPassword: String?
        get() = sharedPreferences.getString(makeKey("keyguard_password"), null)
        set(value) = sharedPreferences.edit { putString(makeKey("keyguard_password"), value) }

    /**
     * Editor has no set method, so inside the edit block set resolves to CacheStore.set. That call
     * opens a second edit that calls putLong, and the outer block applies with no changes of its
     * own.
     */
    var firstInstallTimeTemp: Long
        get() = sharedPreferences.getLong(makeKey("first_install_time_temp"), 0L)
        set(value) = sharedPreferences.edit { set(makeKey("first_install_time_temp"), value) }

    /**
     * Stored as Gson JSON of Language. Null removes the key and the getter returns null, while a
     * stored string that no longer parses makes fromJson throw.
     */
    var language: Language?
        get() = sharedPreferences.getString(makeKey("app_language"), null)?.run {
            Gson().fromJson(this,
                TypeToken.get(Language::class.java)
            )
        }
        set(value) = sharedPreferences.edit {
            putString(makeKey("app_language"),
                value?.run {
                    Gson().toJson(this)
                }
            )
        }

    var timeDisplay24hrs: Boolean
        get() = sharedPreferences.getBoolean(makeKey("time_display_24_hrs"), true)
        set(value) = sharedPreferences.edit { putBoolean(makeKey("time_display_24_hrs"), value) }

    /**
     * Reads true on first launch and after clear(), until a caller writes false.
     */
    var initialStartup: Boolean
        get() = sharedPreferences.getBoolean(makeKey("initial_startup"), true)
        set(value) = sharedPreferences.edit { putBoolean(makeKey("initial_startup"), value) }

    /**
     * A value of 0 means no start has been recorded. Like the other Long setters, writes go
     * through CacheStore.set.
     */
    var resendEmailTimerStart: Long
        get() = sharedPreferences.getLong(makeKey("resend_email_timer_start"), 0L)
        set(value) = sharedPreferences.edit { set(makeKey("resend_email_timer_start"), value) }

    var resetPasswordEmailTimerStart: Long
        get() = sharedPreferences.getLong(makeKey("reset_password_email_timer_start"), 0L)
        set(value) = sharedPreferences.edit { set(makeKey("reset_password_email_timer_start"), value) }

    /**
     * Setup counts as needed until false is written, while the two confirmations below read false
     * until confirmed.
     */
    var sysMonitorNeedsSetup: Boolean
        get() = sharedPreferences.getBoolean(makeKey("sys_monitor_needs_setup"), true)
        set(value) = sharedPreferences.edit { putBoolean(makeKey("sys_monitor_needs_setup"), value) }

    var sysMonitorAutoStartEnableConfirmed: Boolean
        get() = sharedPreferences.getBoolean(makeKey("sys_monitor_auto_start_enable_confirmed"), false)
        set(value) = sharedPreferences.edit { putBoolean(makeKey("sys_monitor_auto_start_enable_confirmed"), value) }

    var sysMonitorPowerSaverDisableConfirmed: Boolean
        get() = sharedPreferences.getBoolean(makeKey("sys_monitor_power_saver_disable_confirmed"), false)
        set(value) = sharedPreferences.edit { putBoolean(makeKey("sys_monitor_power_saver_disable_confirmed"), value) }

    var successfulExecutionsCount: Int
        get() = sharedPreferences.getInt(makeKey("successful_executions_count"), 0)
        set(value) = sharedPreferences.edit { putInt(makeKey("successful_executions_count"), value) }

    /**
     * Reads 0 when never written or after clear().
     */
    var storeVersion: Int
        get() = sharedPreferences.getInt(makeKey("store_version"), 0)
        set(value) = sharedPreferences.edit { putInt(makeKey("store_version"), value) }

    var pendingLabelsReload: Boolean
        get() = sharedPreferences.getBoolean(makeKey("pending_labels_reload"), false)
        set(value) = sharedPreferences.edit { putBoolean(makeKey("pending_labels_reload"), value) }

    /**
     * The key string, last_canary_ok_at, differs from the property name, and the key is what
     * locates the saved value.
     */
    var lastCanaryOkTime: Long
        get() = sharedPreferences.getLong(makeKey("last_canary_ok_at"), 0L)
        set(value) = sharedPreferences.edit { set(makeKey("last_canary_ok_at"), value) }

    /**
     * As above, the key last_boot_receiver_at locates the value, not the property name, so it must
     * stay as written.
     */
    var lastBootReceivedTime: Long
        get() = sharedPreferences.getLong(makeKey("last_boot_receiver_at"), 0L)
        set(value) = sharedPreferences.edit { set(makeKey("last_boot_receiver_at"), value) }
}
