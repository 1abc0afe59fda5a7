/*
 * Keeps sign-in state in its own private SharedPreferences file: a token string, a Credential
 * serialized to JSON with Gson, and a new-user flag. Every key is prefixed through makeKey, and
 * each setter writes at once through its own edit block.
 */
package ai.taldatec.app.data.cache.store

import ai.taldatec.app.data.remote.models.account.Credential
import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext

class AuthStore(@ApplicationContext context: Context) : CacheStore(context) {
    init {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        private const val SHARED_PREFERENCES_NAME = "ai.taldatec.app_auth_store_prefs"
    }

    /**
     * Assigning null calls putString with null, which removes the key, so the getter then returns
     * null.
     */
    var token: String?
        get() = sharedPreferences.getString(makeKey("auth_token"), null)
        set(value) = sharedPreferences.edit { putString(makeKey("auth_token"), value) }

    var signInCredential: Credential?
        get() = sharedPreferences.getString(makeKey("sign_in_credential"), null)?.run {
            Gson().fromJson(this,
                TypeToken.get(Credential::class.java)
            )
        }
        set(value) = sharedPreferences.edit {
            putString(makeKey("sign_in_credential"),
                value?.run {
                    Gson().toJson(this)
                }
            )
        }

    /**
     * The getter reads false when nothing was written, so it never yields null. Assigning null
     * leaves the stored flag unchanged instead of clearing it.
     */
    var isNewUser: Boolean?
        get() = sharedPreferences.getBoolean(makeKey("new_user"), false)
        set(value) {
            value?.let { v -> sharedPreferences.edit { putBoolean(makeKey("new_user"), v) } }
        }
}
