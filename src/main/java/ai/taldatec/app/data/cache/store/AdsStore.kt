/*
 * Persists ad pacing state in a private SharedPreferences file. It keeps overall and per-format
 * last-shown timestamps and impression counters, per-placement disable flags, and counters and
 * timestamps for each AdType and AdPlacement pair. Every key passes through makeKey, and each
 * write commits in its own edit block. A daily rewarded-usage counter is tied to a stored
 * yyyy-MM-dd string. Every read or increment of it first calls resetRewardedUsageIfNeeded, so the
 * count drops to zero on the first access of a new day.
 */
package ai.taldatec.app.data.cache.store

import app.ads.AdPlacement
import app.ads.AdType
import android.content.Context
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AdsStore(@ApplicationContext context: Context) : CacheStore(context) {
    init {
        // Assigns the base class's lateinit field, and every accessor below needs this to have
        // run. The separate file name keeps ad state apart from the other stores.
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        private const val SHARED_PREFERENCES_NAME = "ai.taldatec.app_ads_store_prefs"
    }

    /**
     * Defaults to false, so a placement counts as enabled until it is disabled. The placement
     * string goes into the key unchanged, so reads and writes must use the same spelling.
     */
    fun isPlacementDisabled(placement: String): Boolean =
        sharedPreferences.getBoolean(makeKey("placement_disabled_$placement"), false)

    fun setPlacementDisabled(placement: String, disabled: Boolean) =
        sharedPreferences.edit { putBoolean(makeKey("placement_disabled_$placement"), disabled) }

    /**
     * Milliseconds across all ad formats, where 0 means nothing has been recorded yet.
     * markRewardedShownNow also writes this value.
     */
    var lastAnyAdShownAt: Long
        get() = sharedPreferences.getLong(makeKey("last_any_ad_shown_at"), 0L)
        set(value) = sharedPreferences.edit { putLong(makeKey("last_any_ad_shown_at"), value) }

    var lastBannerShownAt: Long
        get() = sharedPreferences.getLong(makeKey("last_banner_shown_at"), 0L)
        set(value) = sharedPreferences.edit { putLong(makeKey("last_banner_shown_at"), value) }

    var lastAppOpenShownAt: Long
        get() = sharedPreferences.getLong(makeKey("last_appopen_shown_at"), 0L)
        set(value) = sharedPreferences.edit { putLong(makeKey("last_appopen_shown_at"), value) }

    var lastInterstitialShownAt: Long
        get() = sharedPreferences.getLong(makeKey("last_interstitial_shown_at"), 0L)
        set(value) = sharedPreferences.edit { putLong(makeKey("last_interstitial_shown_at"), value) }

    var adsDisabled: Boolean
        get() = sharedPreferences.getBoolean(makeKey("ads_disabled"), false)
        set(value) = sharedPreferences.edit { putBoolean(makeKey("ads_disabled"), value) }

    var bannerImpressionCount: Int
        get() = sharedPreferences.getInt(makeKey("banner_impression_count"), 0)
        set(value) = sharedPreferences.edit { putInt(makeKey("banner_impression_count"), value) }

    var appOpenImpressionCount: Int
        get() = sharedPreferences.getInt(makeKey("appopen_impression_count"), 0)
        set(value) = sharedPreferences.edit { putInt(makeKey("appopen_impression_count"), value) }

    var interstitialImpressionCount: Int
        get() = sharedPreferences.getInt(makeKey("interstitial_impression_count"), 0)
        set(value) = sharedPreferences.edit { putInt(makeKey("interstitial_impression_count"), value) }

    /**
     * Builds one key from the two enum constant names, so each type and placement pair has its own
     * entry. Renaming a constant makes that pair read 0 again.
     */
    private fun countKey(type: AdType, placement: AdPlacement): String =
        makeKey("count_${type.name}_${placement.name}")

    fun getCount(type: AdType, placement: AdPlacement): Int =
        sharedPreferences.getInt(countKey(type, placement), 0)

    fun incrementCount(type: AdType, placement: AdPlacement) {
        // The current value is read from sharedPreferences, not from the pending editor, and then
        // incremented. For example, a stored 2 becomes 3, and a missing key becomes 1.
        sharedPreferences.edit {
            val k = countKey(type, placement)
            val n = sharedPreferences.getInt(k, 0) + 1
            putInt(k, n)
        }
    }

    fun resetCount(type: AdType, placement: AdPlacement) =
        sharedPreferences.edit { putInt(countKey(type, placement), 0) }

    private fun lastShownKey(type: AdType, placement: AdPlacement) =
        makeKey("last_shown_${type.name}_${placement.name}")
    fun getLastShownAt(type: AdType, placement: AdPlacement): Long =
        sharedPreferences.getLong(lastShownKey(type, placement), 0L)
    /**
     * Stamps wall-clock milliseconds, so a change to the device clock shifts later comparisons
     * against getLastShownAt.
     */
    fun setLastShownNow(type: AdType, placement: AdPlacement) =
        sharedPreferences.edit { putLong(lastShownKey(type, placement), System.currentTimeMillis()) }

    /**
     * Formats today's date in the device's default time zone. Locale.US keeps the digits ASCII, so
     * the string stays comparable after a locale change.
     */
    private fun currentRewardedDay(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return sdf.format(Date())
    }

    // Rewarded usage counter starts over whenever the calendar day changes
    fun resetRewardedUsageIfNeeded() {
        // A saved day that was never written reads as null, which never equals today. So the very
        // first call also writes the day and a zero count, and both go in one edit.
        val today = currentRewardedDay()
        val saved = sharedPreferences.getString(makeKey("rewarded_usage_day"), null)
        if (saved != today) {
            sharedPreferences.edit {
                putString(makeKey("rewarded_usage_day"), today)
                putInt(makeKey("rewarded_usage_count"), 0)
            }
        }
    }

    fun getRewardedUsageCountToday(): Int {
        // Running the reset first means a count saved on an earlier day reads as 0, instead of
        // carrying over.
        resetRewardedUsageIfNeeded()
        return sharedPreferences.getInt(makeKey("rewarded_usage_count"), 0)
    }

    fun incrementRewardedUsageToday(): Int {
        resetRewardedUsageIfNeeded()
        val k = makeKey("rewarded_usage_count")
        // Returns the new count. For example, 0 uses so far today gives 1.
        val n = sharedPreferences.getInt(k, 0) + 1
        sharedPreferences.edit { putInt(k, n) }
        return n
    }

    fun canUseRewardedToday(cap: Int): Boolean {
        // A cap of 0 or below is treated as 1. For example, cap 0 with 0 used returns true, and
        // with 1 used it returns false.
        val cap = if (cap < 1) 1 else cap
        return getRewardedUsageCountToday() < cap
    }

    fun getRewardedRemainingToday(cap: Int): Int {
        val cap = if (cap < 1) 1 else cap
        val used = getRewardedUsageCountToday()
        // The result is clamped at zero. For example, cap 3 with 5 used gives -2, which is
        // returned as 0.
        val left = cap - used
        return if (left < 0) 0 else left
    }

    /**
     * Only the timestamp shared by all formats is updated. No rewarded counter or per-type
     * timestamp changes here.
     */
    fun markRewardedShownNow() {
        lastAnyAdShownAt = System.currentTimeMillis()
    }
}
