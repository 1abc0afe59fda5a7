/*
 * Stores arbitrary string variables under keys chosen by the caller, in a private
 * SharedPreferences file, without makeKey prefixing.
 */
package ai.taldatec.app.data.cache.store

import android.content.Context
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VariableStore @Inject constructor (
    @ApplicationContext context: Context
) : CacheStore(context) {

    companion object {
        private const val SHARED_PREFERENCES_NAME = "ai.taldatec.app_variable_store_prefs"
    }

    init {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    fun getVariable(key: String) : String? {
        // Returns null for a key that was never set or has been removed.
        return sharedPreferences.getString(key, null)
    }

    fun setVariable(key: String, value: String?) {
        // A null value removes the key, since putString with null acts as remove. The returned
        // value is just Unit.
        return sharedPreferences.edit {
            this.putString(key, value)
        }
    }
}
