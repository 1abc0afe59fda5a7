/*
 * Sends app events to Firebase Analytics and feeds a review-prompt counter held by
 * ReviewPolicyManager. logEvent turns typed params into a Bundle with shortened keys and values
 * and logs the event. It also mirrors sign-in and sign-up events under standard GA4 names, and
 * adds each event's weight to the positive-event count at most once per 10 seconds per event.
 * trackPurchase drops a transaction id seen within the last 60 seconds, logs a GA4 purchase with
 * item bundles, then passes through logEvent as PremiumPurchased. Companion helpers append device
 * params, map numeric codes to labels, cap item lists and build transaction keys.
 */
package analytics

import ai.taldatec.app.module.appevent.data.AppEvent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import review.ReviewPolicyManager
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Analytics wrapper with purchase deduplication and throttled review signals.
 */
class AnalyticsTracker(
    private val storage: ReviewPolicyManager,
    private val firebaseAnalytics: FirebaseAnalytics
) {
    /**
     * Last counted time per event; it throttles only the review counter, not the Firebase send.
     */
    private val lastEventTimes = ConcurrentHashMap<AppEvent, Long>()
    private val minEventIntervalMillis = 10_000L
    /**
     * Last-seen time per transaction id; entries are only overwritten, never removed.
     */
    private val transactionTimes = ConcurrentHashMap<String, Long>()
    private val transactionIntervalMillis = 60_000L

    fun logEvent(event: AppEvent, vararg params: Pair<String, Any?>) {
        val eventName = event.event

        val bundle = Bundle()
        params.forEach { entry ->
            val key = entry.first.take(40)
            when (val v = entry.second) {
                null -> Unit
                is String -> bundle.putString(key, v.take(100))
                is Int -> bundle.putLong(key, v.toLong())
                is Long -> bundle.putLong(key, v)
                is Double -> bundle.putDouble(key, v)
                is Float -> bundle.putDouble(key, v.toDouble())
                is Boolean -> bundle.putLong(key, if (v) 1L else 0L)
                is Bundle -> bundle.putBundle(key, v)
                else -> bundle.putString(key, v.toString().take(100))
            }
        }

        // The raw event is sent here on every call, before and regardless of the throttle below.
        firebaseAnalytics.logEvent(eventName, bundle)

        // Only these five events get a mirrored standard event.
        val autoEvent = when (event) {
            AppEvent.SignUpEmail -> Pair("sign_up", "email")
            AppEvent.SignInEmail -> Pair("login", "email")
            AppEvent.SignInGoogle -> Pair("login", "google")
            AppEvent.SignInFacebook -> Pair("login", "facebook")
            AppEvent.SignInGuest -> Pair("login", "guest")
            else -> null
        }
        autoEvent?.let {
            // A caller's "method" param, stringified, overrides the default; for example,
            // SignInGoogle with no method param logs login with method google.
            val method = params.firstOrNull { p -> p.first == "method" }?.second?.toString() ?: it.second
            val autoBundle = Bundle().also { b -> b.putString("method", method) }
            firebaseAnalytics.logEvent(it.first, autoBundle)
        }

        val now = System.currentTimeMillis()
        val last = lastEventTimes[event] ?: 0L
        // Example: the same event at t=0 and t=5s is sent to Firebase both times but counted once.
        // PremiumPurchased skips the window, so every purchase counts.
        val shouldLog = (now - last) >= minEventIntervalMillis || event == AppEvent.PremiumPurchased
        if (shouldLog) {
            lastEventTimes[event] = now
            if (event.weight > 0) {
                // Each weight unit counts as one positive event for the review prompt
                repeat(event.weight) {
                    storage.reviewStore.positiveEventCount =
                        (storage.reviewStore.positiveEventCount + 1).coerceAtMost(Int.MAX_VALUE)
                }
            }
        }
    }

    /**
     * Purchase event to GA4, with basic field sanitization and duplicate suppression (60s).
     */
    fun trackPurchase(
        transactionId: String,
        value: Double,
        currency: String?,
        items: List<GaItem>,
        params: Map<String, Any?>
    ) {
        val now = System.currentTimeMillis()
        // put stores the new time before the check, so each suppressed call restarts the window.
        // With calls at 0s, 30s and 80s, only the first logs, since 80 - 30 < 60.
        val previous = transactionTimes.put(transactionId, now)
        if (previous != null && (now - previous) < transactionIntervalMillis) {
            return
        }

        // Each GaItem becomes its own Bundle, and nullable name and variant are left out when
        // null.
        val itemBundles = items.map { item ->
            val b = Bundle()
            b.putString("item_id", item.itemId)
            item.itemName?.let { b.putString("item_name", it) }
            b.putString("item_category", item.itemCategory)
            b.putDouble("price", item.price)
            item.itemVariant?.let { b.putString("item_variant", it) }
            b
        }

        val bundle = Bundle()
        bundle.putString("transaction_id", transactionId)
        bundle.putDouble("value", value)
        bundle.putString("currency", currency)
        bundle.putParcelableArrayList("items", ArrayList(itemBundles))
        // Extra params use the same conversion as logEvent and are written after the fixed fields,
        // so an extra key such as value or currency replaces them.
        params.entries.forEach { entry ->
            val key = entry.key.take(40)
            when (val v = entry.value) {
                null -> Unit
                is String -> bundle.putString(key, v.take(100))
                is Int -> bundle.putLong(key, v.toLong())
                is Long -> bundle.putLong(key, v)
                is Double -> bundle.putDouble(key, v)
                is Float -> bundle.putDouble(key, v.toDouble())
                is Boolean -> bundle.putLong(key, if (v) 1L else 0L)
                is Bundle -> bundle.putBundle(key, v)
                else -> bundle.putString(key, v.toString().take(100))
            }
        }

        firebaseAnalytics.logEvent("purchase", bundle)

        // Re-log as the internal premium purchase event
        val eventParams = mutableListOf<Pair<String, Any?>>(
            Pair("transaction_id", transactionId),
            Pair("value", value),
            Pair("currency", currency)
        )
        // Only these five keys are forwarded to the internal event, each stringified.
        params.get("product_id")?.let { eventParams.add(Pair("product_id", it.toString())) }
        params.get("base_plan")?.let { eventParams.add(Pair("base_plan", it.toString())) }
        params.get("product_type")?.let { eventParams.add(Pair("product_type", it.toString())) }
        params.get("offer_id")?.let { eventParams.add(Pair("offer_id", it.toString())) }
        params.get("coupon")?.let { eventParams.add(Pair("coupon", it.toString())) }

        // Because PremiumPurchased skips the throttle, this always raises the review counter by
        // its weight.
        logEvent(AppEvent.PremiumPurchased, *eventParams.toTypedArray())
    }

    companion object {
        /**
         * Attach basic device info (category / SDK / locale). No user identifiers are added here.
         */
        fun withDeviceParams(vararg params: Pair<String, Any?>): Array<Pair<String, Any?>> {
            // Device pairs are appended after the caller's, so on a key clash logEvent writes the
            // device value last and it wins.
            val list = params.toMutableList()
            val locale = try { Locale.getDefault().language } catch (e: Exception) { "" }
            val device = listOf(
                Pair("sdk_int", android.os.Build.VERSION.SDK_INT),
                Pair("oem_family", run {
                    val m = android.os.Build.MANUFACTURER.orEmpty()
                    val b = android.os.Build.BRAND.orEmpty()
                    val combined = "${m.lowercase(Locale.ROOT)} ${b.lowercase(Locale.ROOT)}"
                    // Branches are tested in order against manufacturer and brand lowercased
                    // together. The first matching family wins, and anything unmatched is other.
                    when {
                        combined.contains("xiaomi") || combined.contains("redmi") || combined.contains("poco") -> "xiaomi"
                        combined.contains("infinix") || combined.contains("tecno") || combined.contains("itel") || combined.contains("transsion") -> "transsion"
                        combined.contains("oppo") || combined.contains("realme") || combined.contains("oneplus") -> "oppo"
                        combined.contains("vivo") || combined.contains("iqoo") -> "vivo"
                        combined.contains("huawei") || combined.contains("honor") -> "huawei"
                        combined.contains("samsung") -> "samsung"
                        combined.contains("google") -> "google"
                        else -> "other"
                    }
                }),
                Pair("locale", locale),
                Pair("app_ver", "1.0.20"),
                Pair("build_type", "release")
            )
            list.addAll(device)
            return list.toTypedArray()
        }

        /**
         * Exact codes map to fixed labels; 0 maps to none and any unlisted code to unknown.
         */
        fun categorize(code: Int): String = when (code) {
            5202, 4041, 4042 -> "internal"
            4031, 4032 -> "blocker"
            4033 -> "optional_alert"
            4043 -> "entitlement"
            4081, 4082, 4083 -> "timeout"
            5045, 5041, 5042 -> "user_cancel"
            5001, 5002, 5003, 5004, 5005, 5006, 5007, 5008 -> "exception"
            5011, 5012, 5014 -> "error"
            5013, 5015 -> "automation"
            0 -> "none"
            else -> "unknown"
        }

        /**
         * At most the first five entries are joined with commas; an empty list returns early.
         */
        fun joinItems(items: List<String>): String =
            if (items.isEmpty()) "" else items.take(5).joinToString(",")

        /**
         * Use transactionId when present; otherwise derive a stable pseudonymous id.
         */
        fun hashTransactionKey(transactionId: String?, rawKey: String): String {
            // A non-blank transaction id is used as is, cut to 100 chars; hashing only happens for
            // null or blank ids.
            if (!transactionId.isNullOrBlank()) return transactionId.take(100)
            val digest = MessageDigest.getInstance("SHA-256")
            val hashBytes = digest.digest(rawKey.toByteArray(Charsets.UTF_8))
            // Each byte becomes two lowercase hex digits, zero-padded below 0x10, which gives 64
            // chars for a SHA-256 digest.
            val hex = buildString(hashBytes.size * 2) {
                for (b in hashBytes) {
                    val v = b.toInt() and 0xFF
                    if (v < 0x10) append('0')
                    append(v.toString(16))
                }
            }
            // Keeps the first 32 hex chars, that is the first 16 digest bytes, so the same rawKey
            // always gives the same pt_ key.
            return "pt_${hex.take(32)}"
        }
    }
}
