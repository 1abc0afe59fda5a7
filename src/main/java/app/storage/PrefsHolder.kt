/*
 * Pairs a SharedPreferences instance with a key set that may be null.
 */
package app.storage

import android.content.SharedPreferences

class PrefsHolder(val prefs: SharedPreferences, val keys: Set<*>?)
