/*
 * Stores two onboarding booleans in a private SharedPreferences file under makeKey-prefixed keys,
 * each written in its own edit.
 */
package ai.taldatec.app.data.cache.store

import android.content.Context
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext

class OnboardingStore(@ApplicationContext context: Context) : CacheStore(context) {
    init {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        private const val SHARED_PREFERENCES_NAME = "ai.taldatec.app_onboarding_store_prefs"
    }

    /**
     * Both flags read true on a fresh install or after clear(), and stay true until code writes
     * false.
     */
    var onboardVariables: Boolean
        get() = sharedPreferences.getBoolean(makeKey("onboard_variables"), true)
        set(value) = sharedPreferences.edit { putBoolean(makeKey("onboard_variables"), value) }

    var onboardLabels: Boolean
        get() = sharedPreferences.getBoolean(makeKey("onboard_labels"), true)
        set(value) = sharedPreferences.edit { putBoolean(makeKey("onboard_labels"), value) }
}
