/*
 * Turns imported rows into Recipient objects for one channel. toRecipients filters the rows and
 * walks each row's selected targets in declaration order. It hands each target to mapTarget, which
 * picks a numeric group and the display, legacy and real values according to what the ImportSpec
 * supports. Results missing a required real value are dropped. A text key built from all four
 * fields removes duplicates across the whole list, keeping the first occurrence.
 */
package ai.taldatec.app.ui.components.recipientpicker.importsheet.data

import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportSpec
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportTarget
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportedRow
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ResolvedResult
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.RowStatus
import ai.taldatec.core.model.recipient.Recipient

object ImportTransformer {

    /**
     * Output keeps row order, and within a row the order of the ImportTarget constants. Rows whose
     * status is not OK, or that have no selected targets, contribute nothing.
     */
    fun toRecipients(channelId: Int, spec: ImportSpec, rows: List<ImportedRow>): List<Recipient> {
        val out = ArrayList<Recipient>(rows.size)
        val seen = HashSet<String>()

        rows.forEach { row ->
            if (row.status != RowStatus.OK) return@forEach
            if (row.selectedTargets.isEmpty()) return@forEach
            row.selectedTargets.sortedBy { it.ordinal }.forEach { target ->
                val r = mapTarget(spec, target, row) ?: return@forEach
                val group = r.resolvedGroup
                val display = r.displayName
                val legacy = r.legacyValue
                val real = r.realValue
                // Guard: groups 3, 5 and 2 (profile link, post link, phone) must have a value in real.
                if ((group == 3 || group == 5 || group == 2) && real.isNullOrBlank()) return@forEach
                // Two rows with the same display name and phone produce the same key in group 2,
                // so only the first becomes a Recipient.
                val key = "$group|$display|$legacy|$real"
                if (!seen.add(key)) return@forEach
                out.add(Recipient(null, display, legacy, real, group, channelId))
            }
        }

        return out
    }

    /**
     * The when covers every ImportTarget. DISPLAY_NAME, EMAIL and both handle targets can return
     * null depending on spec or a missing handle; the rest always return a result, even when their
     * value is null.
     */
    fun mapTarget(
        spec: ImportSpec,
        target: ImportTarget,
        row: ImportedRow,
    ): ResolvedResult? {
        // Both helpers append the handle to a fixed profile prefix as it is, with no trimming or
        // encoding.
        fun buildInstagramProfileUrl(handle: String): String =
            "https://www.instagram.com/$handle"

        fun buildXProfileUrl(handle: String): String =
            "https://x.com/$handle"

        return when (target) {
            ImportTarget.DISPLAY_NAME -> {
                if (!spec.supportsDefault()) null
                else ResolvedResult(0, row.displayName, row.displayName, null)
            }

            ImportTarget.PHONE_NUMBER -> ResolvedResult(
                2,
                row.displayName,
                row.displayName,
                row.phoneNumber
            )

            ImportTarget.EMAIL -> {
                if (!spec.supportsDefault()) null
                else ResolvedResult(0, row.displayName, row.displayName, row.email)
            }

            ImportTarget.BROADCAST_LIST_NAME -> ResolvedResult(
                4,
                row.broadcastListName,
                row.broadcastListName,
                null
            )

            ImportTarget.POST_URL -> ResolvedResult(5, row.displayName, null, row.postUrl)

            ImportTarget.PROFILE_OR_CHANNEL_URL -> ResolvedResult(
                3,
                row.displayName,
                null,
                row.profileOrChannelUrl
            )

            // A missing handle yields null. When the display name is null the handle stands in,
            // e.g. handle ann with no name gives display and legacy ann. Without default support,
            // a group 3 profile URL is built only if the mode flag allows it.
            ImportTarget.INSTAGRAM_HANDLE -> row.instagramHandle?.let { h ->
                if (spec.supportsDefault()) ResolvedResult(
                    0,
                    row.displayName ?: h,
                    h,
                    null
                )
                else if (spec.supportsProfileLink() && spec.mode.allowBuildInstagramProfileUrlFromHandleWhenDefaultNotSupported)
                    ResolvedResult(
                        3,
                        row.displayName ?: h,
                        h,
                        buildInstagramProfileUrl(h)
                    )
                else null
            }

            ImportTarget.X_TWITTER_HANDLE -> row.xTwitterHandle?.let { h ->
                if (spec.supportsDefault()) ResolvedResult(
                    0,
                    row.displayName ?: h,
                    h,
                    null
                )
                else if (spec.supportsProfileLink() && spec.mode.allowBuildXProfileUrlFromHandleWhenDefaultNotSupported)
                    ResolvedResult(3, row.displayName ?: h, h, buildXProfileUrl(h))
                else null
            }
        }
    }
}
