/*
 * Caches the last known UserStatus as a single Gson JSON string in a private SharedPreferences
 * file. save serializes the status, load parses it back and clear deletes it. The key is used as
 * is rather than through makeKey.
 */
package ai.taldatec.app.data.cache.store

import ai.taldatec.app.data.remote.models.iap.UserStatus
import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SubscriptionStore @Inject constructor (@ApplicationContext context: Context) : CacheStore(context) {

    companion object {
        const val SHARED_PREFERENCES_NAME = "ai.taldatec.app.SubscriptionStore.SharedPreferences"
        const val CACHED_USER_STATUS_KEY = "ai.taldatec.app.SubscriptionStore.CachedUserStatus"

        private fun String.fromJSONString(): UserStatus {
            return Gson().fromJson(this, TypeToken.get(UserStatus::class.java))
        }
    }

    init {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    fun save(userStatus: UserStatus?) {
        // A null status is ignored, so the previously cached value stays until clear is called.
        if (userStatus != null) {
            sharedPreferences.edit {
                putString(CACHED_USER_STATUS_KEY, Gson().toJson(userStatus))
            }
        }
    }

    fun load(): UserStatus? {
        // Returns null when nothing is cached. Malformed JSON makes Gson throw instead of
        // returning null.
        return sharedPreferences.getString(CACHED_USER_STATUS_KEY, null)?.fromJSONString()
    }

    override fun clear() {
        // Removes only the cached status key; nothing else in this file is touched.
        sharedPreferences.edit {
            remove(CACHED_USER_STATUS_KEY)
        }
    }
}
