package renritia

import adsetup.AdSettings
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Power tool previews that a rewarded ad earned, kept in memory until they run out. Only [put],
 * run once a reward is earned, opens one; the rewarded offer itself follows [adConfig].
 */
@Singleton
class RewardedPreviewGateway @Inject constructor(
    val adConfig: AdSettings
) {
    private class Preview(val key: String, val entry: CacheEntry, val expiresAt: Long)

    private val previews = ArrayList<Preview>()

    /**
     * Opens the preview that a reward earned for [key], for the entry's session and scope and its
     * length. Without an entry there is no session to hold it, so it covers only the action that
     * earned it.
     */
    @Synchronized
    fun put(key: String, entry: CacheEntry?) {
        if (entry == null) return
        previews.add(Preview(key, entry, System.currentTimeMillis() + entry.durationMs))
    }

    /**
     * Carries an open preview of the entry's session over to the entry's scope (a bucket made during
     * the preview), until that preview ends. With no open preview in the session nothing is kept.
     */
    @Synchronized
    fun store(key: String, entry: CacheEntry) {
        val now = System.currentTimeMillis()
        val open = previews.firstOrNull {
            it.key == key && it.expiresAt > now && it.entry.sessionId == entry.sessionId
        } ?: return
        previews.add(Preview(key, entry, open.expiresAt))
    }

    /**
     * True while a preview of [key] is open for the request's session and scope. A preview with no
     * scope covers the whole session; a request with no session matches none.
     */
    @Synchronized
    fun hasPreview(key: String, request: CacheEntry?): Boolean {
        val now = System.currentTimeMillis()
        previews.removeAll { it.expiresAt <= now }
        if (request == null || request.sessionId.isBlank()) return false
        return previews.any {
            it.key == key && it.entry.sessionId == request.sessionId &&
                (it.entry.scopeType == null ||
                    (it.entry.scopeType == request.scopeType && it.entry.scopeId == request.scopeId))
        }
    }
}
