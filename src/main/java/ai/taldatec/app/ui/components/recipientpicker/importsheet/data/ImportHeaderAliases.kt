/*
 * Matches a raw CSV header cell to an import column. The cell is first normalized to a lowercase
 * underscore slug, then looked up in a fixed alias set for each column. Normalization must run
 * before the lookup, because every alias is stored in that slug form.
 */
package ai.taldatec.app.ui.components.recipientpicker.importsheet.data

import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportColumn
import java.util.Locale

/**
 * Header alias matching for CSV import.
 */
object ImportHeaderAliases {
    private val aliases: Map<ImportColumn, Set<String>> = mapOf(
        ImportColumn.DISPLAY_NAME to setOf("display_name", "displayname", "display", "contact_name", "chat_name", "name"),
        ImportColumn.INSTAGRAM_HANDLE to setOf(
            "instagram_handle", "instagram_username", "ig_handle", "ig_username", "instagram_dm_handle", "instagram_dm_username"
        ),
        ImportColumn.X_TWITTER_HANDLE to setOf("x_twitter_handle", "x_handle", "x_username", "twitter_handle", "twitter_username"),
        ImportColumn.EMAIL to setOf("email", "email_address"),
        ImportColumn.PHONE_NUMBER to setOf("phone_number", "phone", "mobile", "mobile_number"),
        ImportColumn.PROFILE_OR_CHANNEL_URL to setOf("profile_or_channel_url", "profile_channel_url", "profile_url", "channel_url", "profile_link", "recipient_link"),
        ImportColumn.POST_URL to setOf("post_url", "post_link"),
        ImportColumn.BROADCAST_LIST_NAME to setOf("broadcast_list_name", "broadcast_list", "broadcast")
    )

    private fun normalizeHeader(raw: String): String {
        var h = raw.trim()
        // Strip parenthetical hints like "(@username)".
        h = h.replace(Regex("\\(.*?\\)"), "")
        h = h.replace("\n", " ")
        h = h.lowercase(Locale.ROOT)
        // The ampersand becomes "and" before the punctuation collapse below; otherwise it would
        // turn into an underscore.
        h = h.replace("&", "and")
        // Example: "Phone Number (mobile)" becomes "Phone Number " after the parenthetical
        // removal, then "phone number ", then "phone_number_", and finally "phone_number" after
        // the trim.
        h = h.replace(Regex("[^a-z0-9]+"), "_")
        h = h.trim('_')
        return h
    }

    fun match(rawHeaderCell: String): ImportColumn? {
        val h = normalizeHeader(rawHeaderCell)
        if (h.isBlank()) return null
        // firstOrNull follows the map's declaration order, but no alias appears in two sets, so at
        // most one column can match.
        return aliases.entries.firstOrNull { (_, set) -> h in set }?.key
    }
}
