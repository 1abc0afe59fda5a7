/*
 * Deletes a named shared-preferences file and returns the platform's success flag.
 */
package app.storage

import android.content.Context

object PreferencesUtil {

    @JvmStatic
    fun deletePreferences(context: Context, name: String): Boolean {
        return context.deleteSharedPreferences(name)
    }
}
