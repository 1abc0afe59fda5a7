/*
 * Keeps review and update prompt bookkeeping (open count, positive events, prompt and dismissal
 * times, a yearly prompt tally, an opt-out flag) in a private SharedPreferences file of its own.
 * Each property reads or writes one key passed through makeKey, and falls back to a fixed default
 * when that key is absent. Each setter writes a single value through the KTX edit block, which
 * applies it asynchronously, while the in-memory value is visible at once. The class holds no
 * decision logic, so any counting, comparing or resetting is done by whoever reads and writes
 * these values.
 */
package ai.taldatec.app.data.cache.store

import android.content.Context
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReviewStore @Inject constructor (
    @ApplicationContext context: Context
) : CacheStore(context) {

    companion object {
        private const val SHARED_PREFERENCES_NAME = "ai.taldatec.app_review_store_prefs"
    }

    init {
        // Points sharedPreferences at this store's own file; every property below goes through it,
        // so it has to be set before any access, which running in init ensures.
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    var appOpenCount: Int
        get() = sharedPreferences.getInt(this.makeKey("app_open_count"), 0)
        set(value) = sharedPreferences.edit {
            putInt(makeKey("app_open_count"), value)
        }

    /**
     * Timestamps here and below default to 0, which reads as never happened until a value is
     * stored.
     */
    var firstOpenAt: Long
        get() = sharedPreferences.getLong(this.makeKey("first_open_at"), 0L)
        set(value) = sharedPreferences.edit {
            putLong(makeKey("first_open_at"), value)
        }

    var positiveEventCount: Int
        get() = sharedPreferences.getInt(this.makeKey("positive_event_count"), 0)
        set(value) = sharedPreferences.edit {
            putInt(makeKey("positive_event_count"), value)
        }

    var lastPromptedVersionCode: Int
        get() = sharedPreferences.getInt(this.makeKey("last_prompted_version_code"), -1)
        set(value) = sharedPreferences.edit {
            putInt(makeKey("last_prompted_version_code"), value)
        }

    var lastReviewPromptAt: Long
        get() = sharedPreferences.getLong(this.makeKey("last_review_prompt_at"), 0L)
        set(value) = sharedPreferences.edit {
            putLong(makeKey("last_review_prompt_at"), value)
        }

    var lastFlexibleUpdatePromptAt: Long
        get() = sharedPreferences.getLong(this.makeKey("last_flexible_update_prompt_at"), 0L)
        set(value) = sharedPreferences.edit {
            putLong(makeKey("last_flexible_update_prompt_at"), value)
        }

    var lastReviewDismissAt: Long
        get() = sharedPreferences.getLong(this.makeKey("last_review_dismiss_at"), 0L)
        set(value) = sharedPreferences.edit {
            putLong(makeKey("last_review_dismiss_at"), value)
        }

    var promptsThisYear: Int
        get() = sharedPreferences.getInt(this.makeKey("prompts_this_year"), 0)
        set(value) = sharedPreferences.edit {
            putInt(makeKey("prompts_this_year"), value)
        }

    var promptsYearEpoch: Int
        get() = sharedPreferences.getInt(this.makeKey("prompts_year_epoch"), Calendar.getInstance()[Calendar.YEAR])
        set(value) = sharedPreferences.edit {
            putInt(makeKey("prompts_year_epoch"), value)
        }

    var doNotAskAgain: Boolean
        get() = sharedPreferences.getBoolean(this.makeKey("review_do_not_ask_again"), false)
        set(value) = sharedPreferences.edit {
            putBoolean(makeKey("review_do_not_ask_again"), value)
        }
}
