/*
 * Holds configuration flags in a private SharedPreferences file. The login and ad toggles default
 * to true. The rewarded daily cap reads 5 until it is first written, and a write clamps low
 * values, so setting 1 stores 3.
 */
package ai.taldatec.app.data.cache.store

import android.content.Context
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext

class ConfigStore(@ApplicationContext context: Context) : CacheStore(context) {
    init {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        private const val SHARED_PREFERENCES_NAME = "ai.taldatec.app_config_store_prefs"
    }

    /**
     * This flag and adEnabled both read true on a fresh install or after clear(), until a false
     * value is written.
     */
    var fbLogin: Boolean
        get() = sharedPreferences.getBoolean(makeKey("fb_login"), true)
        set(value) = sharedPreferences.edit { putBoolean(makeKey("fb_login"), value) }

    var adEnabled: Boolean
        get() = sharedPreferences.getBoolean(makeKey("ad_enabled"), true)
        set(value) = sharedPreferences.edit { putBoolean(makeKey("ad_enabled"), value) }

    // Stored cap never goes below 3
    var rewardedDailyCap: Int
        get() = sharedPreferences.getInt(makeKey("rewarded_daily_cap"), 5)
        set(value) = sharedPreferences.edit { putInt(makeKey("rewarded_daily_cap"), if(value < 3) 3 else value) }
}
