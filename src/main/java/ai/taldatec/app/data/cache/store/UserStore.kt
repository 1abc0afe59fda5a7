/*
 * Caches the last known User as a single Gson JSON string in a private SharedPreferences file.
 * save serializes the user, load parses it back and clear deletes it, all under one fixed key that
 * bypasses makeKey.
 */
package ai.taldatec.app.data.cache.store

import ai.taldatec.app.data.remote.models.account.User
import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class UserStore @Inject constructor (@ApplicationContext context: Context) : CacheStore(context) {

    companion object {
        const val SHARED_PREFERENCES_NAME = "ai.taldatec.app.UserStore.SharedPreferences"
        const val CACHED_USER_KEY = "ai.taldatec.app.UserStore.CachedUser"

        private fun String.fromJSONString(): User {
            return Gson().fromJson(this, TypeToken.get(User::class.java))
        }
    }

    init {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    fun save(user: User?) {
        // Saving null is a no-op, so the previous cached user stays until clear runs.
        if (user != null) {
            sharedPreferences.edit {
                putString(CACHED_USER_KEY, Gson().toJson(user))
            }
        }
    }

    fun load(): User? {
        // Returns null when no user is cached. A stored string that is not valid User JSON makes
        // Gson throw.
        return sharedPreferences.getString(CACHED_USER_KEY, null)?.fromJSONString()
    }

    override fun clear() {
        // Deletes only the cached user entry.
        sharedPreferences.edit {
            remove(CACHED_USER_KEY)
        }
    }
}
