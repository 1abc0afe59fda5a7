/*
 * Base class for the SharedPreferences-backed stores. Each subclass assigns sharedPreferences in
 * its init block. This class supplies key prefixing, clearing of the whole file, and generic get
 * and set helpers that choose the typed SharedPreferences call from the value's runtime type.
 */
package ai.taldatec.app.data.cache.store

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext

abstract class CacheStore(@ApplicationContext context: Context) {
    /**
     * Assigned by each subclass's init block, which runs after this constructor. Reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences

    // Prefixes keys with the application id
    fun makeKey(key: String): String {
        // e.g. makeKey("ads_disabled") gives "ai.taldatec.app_ads_disabled".
        return "ai.taldatec.app_$key"
    }

    /**
     * Removes every entry in the subclass's file, not just keys with the makeKey prefix. In-memory
     * values clear at once, while apply writes to disk asynchronously.
     */
    open fun clear() {
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()
    }

    /**
     * Chooses the call from defValue's runtime type; for example, get(k, 0L) calls getLong. A null
     * or unsupported default returns null. The key is used as given, without the makeKey prefix.
     */
    fun <T> get(key: String, defValue: T): T? {
        return with(sharedPreferences) {
            when (defValue) {
                is Boolean -> getBoolean(key, defValue) as T
                is Int -> getInt(key, defValue) as T
                is Float -> getFloat(key, defValue) as T
                is Long -> getLong(key, defValue) as T
                is String -> getString(key, defValue) as T
                is Set<*> -> getStringSet(key, defValue as Set<String>) as T
                else -> null
            }
        }
    }

    /**
     * Null values and unsupported types fall to the empty branch and write nothing, so this cannot
     * remove a key. Each typed branch commits its own edit.
     */
    fun <T> set(key: String, value: T) {
        with(sharedPreferences) {
            return when (value) {
                is Boolean -> edit { putBoolean(key, value) }
                is Int -> edit { putInt(key, value) }
                is Float -> edit { putFloat(key, value) }
                is Long -> edit { putLong(key, value) }
                is String -> edit { putString(key, value) }
                is Set<*> -> edit { putStringSet(key, value as? Set<String>) }
                else -> {}
            }
        }
    }
}
