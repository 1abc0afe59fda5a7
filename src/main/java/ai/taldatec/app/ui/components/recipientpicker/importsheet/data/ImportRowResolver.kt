/*
 * Turns one CSV row's raw cell values into an ImportedRow. Each cell is trimmed, handles and phone
 * numbers are normalized, and every filled-in field becomes a candidate target that is checked
 * against the ImportSpec for eligibility. Ineligible candidates are reported as issues. The count
 * of eligible non-display targets then decides the outcome: one is selected, several go through
 * the spec's conflict policy, and none falls back to the display name or skips the row. A single
 * issue list is shared by the trim helper, normalizePhone and the later checks, so issues appear
 * in processing order.
 */
package ai.taldatec.app.ui.components.recipientpicker.importsheet.data

import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ConflictPolicy
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportColumn
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportIssue
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportIssueArg
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportIssueCode
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportSpec
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportTarget
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportedRow
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.RowStatus

/**
 * Resolves a single import row using a domain-agnostic [ImportSpec].
 */
object ImportRowResolver {

    private fun normalizeHandle(raw: String?): String? {
        if (raw.isNullOrBlank()) return null
        var h = raw.trim().removePrefix("@")
        // Strip any whitespace.
        h = h.filterNot { it.isWhitespace() }
        return h.ifBlank { null }
    }

    /**
     * Example: "'0044 123 456" has its apostrophe removed and logged, the leading "00" becomes
     * "+", and the digits are kept to give "+44123456". A "+" that is not at the start is dropped
     * together with any letters and punctuation.
     */
    private fun normalizePhone(issues: MutableList<ImportIssue>, raw: String?): String? {
        if (raw.isNullOrBlank()) return null
        var n = raw.trim()
        // Excel text marker.
        if (n.startsWith("'")) {
            n = n.removePrefix("'")
            issues += ImportIssue(code = ImportIssueCode.LEADING_APOSTROPHE_REMOVED, columns = listOf(ImportColumn.PHONE_NUMBER))
        }
        // Normalize to E.164-ish: keep leading '+', digits only.
        if (n.startsWith("00")) n = "+" + n.substring(2)
        // The plus flag is recorded before the digit filter, because the filter would otherwise
        // discard the sign.
        val hasPlus = n.startsWith("+")
        n = n.filter { it.isDigit() }
        if (hasPlus) n = "+$n"
        // An input with no digits and no leading plus, such as "n/a", yields null.
        return n.ifBlank { null }
    }

    /**
     * DISPLAY_NAME and EMAIL need default-value support and their mode flag. Each handle needs its
     * flag, and then either default support or profile-link support with the matching build-URL
     * flag. Every other target is eligible when the spec supports its GroupMap group.
     */
    private fun isEligible(spec: ImportSpec, target: ImportTarget): Boolean {
        return when (target) {
            ImportTarget.DISPLAY_NAME -> spec.supportsDefault() && spec.mode.enableDisplayNameAsDefaultValue
            ImportTarget.EMAIL -> spec.supportsDefault() && spec.mode.enableEmailAsDefaultValue
            ImportTarget.INSTAGRAM_HANDLE -> {
                // The flag is tested first, so a disabled handle is ineligible even when default
                // values are supported.
                if (!spec.mode.enableInstagramHandleAsDefaultValue) return false
                spec.supportsDefault() ||
                    (spec.supportsProfileLink() && spec.mode.allowBuildInstagramProfileUrlFromHandleWhenDefaultNotSupported)
            }
            ImportTarget.X_TWITTER_HANDLE -> {
                if (!spec.mode.enableXTwitterHandleAsDefaultValue) return false
                spec.supportsDefault() ||
                    (spec.supportsProfileLink() && spec.mode.allowBuildXProfileUrlFromHandleWhenDefaultNotSupported)
            }
            else -> spec.supports(GroupMap.groupFor(target))
        }
    }

    /**
     * Human-readable labels that are interpolated into the message texts built for ineligible
     * targets.
     */
    private fun pretty(t: ImportTarget): String = when (t) {
        ImportTarget.DISPLAY_NAME -> "Display Name"
        ImportTarget.INSTAGRAM_HANDLE -> "Instagram Handle"
        ImportTarget.X_TWITTER_HANDLE -> "X (Twitter) Handle"
        ImportTarget.EMAIL -> "Email"
        ImportTarget.PHONE_NUMBER -> "Phone Number"
        ImportTarget.PROFILE_OR_CHANNEL_URL -> "Profile/Channel URL"
        ImportTarget.POST_URL -> "Post URL"
        ImportTarget.BROADCAST_LIST_NAME -> "Broadcast List Name"
    }

    /**
     * Each text argument is the raw cell for one column, or null when the sheet has no such
     * column. rowIndex1Based is copied into the result unchanged.
     */
    fun resolve(
        spec: ImportSpec,
        rowIndex1Based: Int,
        displayName: String?,
        instagramHandleRaw: String?,
        xTwitterHandleRaw: String?,
        email: String?,
        phone: String?,
        profileUrl: String?,
        postUrl: String?,
        broadcastListName: String?
    ): ImportedRow {
        val issues = mutableListOf<ImportIssue>()

        // Returns null for null or all-whitespace input. TRIMMED_SPACES is added only when
        // trimming changed a non-empty value: " bob " gives "bob" plus one issue, while "   "
        // gives null and no issue.
        fun norm(col: ImportColumn, s: String?): String? {
            if (s == null) return null
            val v = s.trim()
            if (v.isEmpty()) return null
            if (v != s) issues += ImportIssue(ImportIssueCode.TRIMMED_SPACES, listOf(col))
            return v
        }

        val dn = norm(ImportColumn.DISPLAY_NAME, displayName)
        // Handles pass through norm first, so surrounding spaces are logged as TRIMMED_SPACES
        // before normalizeHandle silently removes the "@" and inner spaces.
        val ig = normalizeHandle(norm(ImportColumn.INSTAGRAM_HANDLE, instagramHandleRaw))
        val x = normalizeHandle(norm(ImportColumn.X_TWITTER_HANDLE, xTwitterHandleRaw))
        val em = norm(ImportColumn.EMAIL, email)
        // normalizePhone appends to the same issues list, so LEADING_APOSTROPHE_REMOVED lands
        // after any TRIMMED_SPACES issue for the phone cell.
        val ph = normalizePhone(issues, norm(ImportColumn.PHONE_NUMBER, phone))
        val pu = norm(ImportColumn.PROFILE_OR_CHANNEL_URL, profileUrl)
        val po = norm(ImportColumn.POST_URL, postUrl)
        val bl = norm(ImportColumn.BROADCAST_LIST_NAME, broadcastListName)

        // Targets supplied in this row (eligibility is per-spec)
        val providedSupported = buildSet {
            if (ig != null) add(ImportTarget.INSTAGRAM_HANDLE)
            if (x != null) add(ImportTarget.X_TWITTER_HANDLE)
            if (em != null) add(ImportTarget.EMAIL)
            if (ph != null) add(ImportTarget.PHONE_NUMBER)
            if (pu != null) add(ImportTarget.PROFILE_OR_CHANNEL_URL)
            if (po != null) add(ImportTarget.POST_URL)
            // Display name is checked last and only when nothing else was added. As a result, the
            // set holds either DISPLAY_NAME alone or only non-display targets, never a mix.
            if (bl != null) add(ImportTarget.BROADCAST_LIST_NAME)
            // Display name is a fallback, not a normal target.
            if (isEmpty() && dn != null) add(ImportTarget.DISPLAY_NAME)
        }

        // Issues recorded so far stay ahead of EMPTY_ROW. For example, a phone cell " 'abc " logs
        // trim and apostrophe issues but normalizes to null.
        if (providedSupported.isEmpty()) {
            issues += ImportIssue(ImportIssueCode.EMPTY_ROW, emptyList())
            return ImportedRow(
                rowIndex1Based = rowIndex1Based,
                displayName = dn,
                instagramHandle = ig,
                xTwitterHandle = x,
                email = em,
                phoneNumber = ph,
                profileOrChannelUrl = pu,
                postUrl = po,
                broadcastListName = bl,
                detectedTargets = emptySet(),
                detectedTarget = null,
                detectedGroup = null,
                eligibleTargets = emptySet(),
                selectedTargets = emptySet(),
                status = RowStatus.SKIPPED,
                issues = issues
            )
        }

        // Given the set's shape, this equals providedSupported unless the row held only a display
        // name, in which case it is empty.
        val nonDisplayTargets = providedSupported - ImportTarget.DISPLAY_NAME
        // A single supplied target is the requested one.
        val requestedTarget = if (providedSupported.size == 1) providedSupported.first() else null
        // requestedTarget exists only when exactly one field was provided, so rows with two or
        // more fields get a null group even if only one of those fields is eligible.
        val requestedGroup = requestedTarget?.let { GroupMap.groupFor(it) }

        val eligible = providedSupported.filter { isEligible(spec, it) }.toSet()
        val eligibleNonDisplay = eligible - ImportTarget.DISPLAY_NAME

        // Mark ineligible targets as issues (single set, no duplicates)
        val ineligible = providedSupported - eligible
        // DISPLAY_NAME gets no issue of its own; when it is not usable, the row ends in the
        // NO_USABLE_TARGET path below instead.
        for (t in ineligible) {
            if (t == ImportTarget.DISPLAY_NAME) continue
            when (t) {
                ImportTarget.INSTAGRAM_HANDLE -> {
                    // With the flag off, the code is HANDLE_IGNORED_NOT_ENABLED. With the flag on,
                    // the handle failed only because neither the default route nor the
                    // profile-link route is available, so the code is UNSUPPORTED_FIELD_IGNORED.
                    val (code, key, message) = if (!spec.mode.enableInstagramHandleAsDefaultValue) Triple(
                        ImportIssueCode.HANDLE_IGNORED_NOT_ENABLED,
                        "import.issue.handle_ignored_not_enabled",
                        "${pretty(t)} was ignored because handle import is not enabled for this action."
                    ) else Triple(
                        ImportIssueCode.UNSUPPORTED_FIELD_IGNORED,
                        "import.issue.unsupported_field_ignored",
                        "${pretty(t)} was ignored because it is not supported for the selected channel/action."
                    )
                    issues += ImportIssue(
                        code = code,
                        columns = listOf(t.column),
                        args = listOf(ImportIssueArg.ColumnLabel(t.column))
                    )
                }
                ImportTarget.X_TWITTER_HANDLE -> {
                    val (code, key, message) = if (!spec.mode.enableXTwitterHandleAsDefaultValue) Triple(
                        ImportIssueCode.HANDLE_IGNORED_NOT_ENABLED,
                        "import.issue.handle_ignored_not_enabled",
                        "${pretty(t)} was ignored because handle import is not enabled for this action."
                    ) else Triple(
                        ImportIssueCode.UNSUPPORTED_FIELD_IGNORED,
                        "import.issue.unsupported_field_ignored",
                        "${pretty(t)} was ignored because it is not supported for the selected channel/action."
                    )
                    issues += ImportIssue(
                        code = code,
                        columns = listOf(t.column),
                        args = listOf(ImportIssueArg.ColumnLabel(t.column))
                    )
                }
                ImportTarget.EMAIL -> {
                    // Unlike the handles, missing default support is tested first.
                    // EMAIL_IGNORED_NOT_ENABLED is used only when defaults are supported but the
                    // email flag is off.
                    val (code, key, message) = if (!spec.supportsDefault()) Triple(
                        ImportIssueCode.UNSUPPORTED_FIELD_IGNORED,
                        "import.issue.unsupported_field_ignored",
                        "Email was ignored because it is not supported for the selected channel/action."
                    ) else Triple(
                        ImportIssueCode.EMAIL_IGNORED_NOT_ENABLED,
                        "import.issue.email_ignored_not_enabled",
                        "Email was ignored because email import is not enabled for this action."
                    )
                    issues += ImportIssue(
                        code = code,
                        columns = listOf(t.column),
                        args = listOf(ImportIssueArg.ColumnLabel(t.column))
                    )
                }
                else -> {
                    // Phone, both URL targets and broadcast list fail only the group support
                    // check, so they always get UNSUPPORTED_FIELD_IGNORED.
                    val (code, key, message) = Triple(
                        ImportIssueCode.UNSUPPORTED_FIELD_IGNORED,
                        "import.issue.unsupported_field_ignored",
                        "${pretty(t)} was ignored because it is not supported for the selected channel/action."
                    )
                    issues += ImportIssue(
                        code = code,
                        columns = listOf(t.column),
                        args = listOf(ImportIssueArg.ColumnLabel(t.column))
                    )
                }
            }
        }

        // Exactly one eligible non-display target makes the row OK with that target selected, even
        // if other provided fields were ineligible. For example, an email plus a phone where only
        // the phone passes selects the phone and keeps one issue for the email.
        if (eligibleNonDisplay.size == 1) {
            return ImportedRow(
                rowIndex1Based = rowIndex1Based,
                displayName = dn,
                instagramHandle = ig,
                xTwitterHandle = x,
                email = em,
                phoneNumber = ph,
                profileOrChannelUrl = pu,
                postUrl = po,
                broadcastListName = bl,
                detectedTargets = providedSupported,
                detectedTarget = requestedTarget,
                detectedGroup = requestedGroup,
                eligibleTargets = eligible,
                selectedTargets = eligibleNonDisplay,
                status = RowStatus.OK,
                issues = issues
            )
        }

        if (eligibleNonDisplay.size > 1) {
            // All three policies add the same MULTIPLE_SUPPORTED_TARGETS issue listing every
            // eligible column. MARK_AS_DIRTY returns SKIPPED and NEED_REVIEW returns NEED_REVIEW,
            // both with nothing selected, while MULTI_IMPORT selects all eligible targets. The
            // when has no else branch, so a new policy must be handled here.
            return when (spec.conflictPolicy) {
                ConflictPolicy.MARK_AS_DIRTY -> {
                    issues += ImportIssue(
                        code = ImportIssueCode.MULTIPLE_SUPPORTED_TARGETS,
                        columns = eligibleNonDisplay.map { it.column }
                    )
                    ImportedRow(
                        rowIndex1Based = rowIndex1Based,
                        displayName = dn,
                        instagramHandle = ig,
                        xTwitterHandle = x,
                        email = em,
                        phoneNumber = ph,
                        profileOrChannelUrl = pu,
                        postUrl = po,
                        broadcastListName = bl,
                        detectedTargets = providedSupported,
                        detectedTarget = requestedTarget,
                        detectedGroup = requestedGroup,
                        eligibleTargets = eligible,
                        selectedTargets = emptySet(),
                        status = RowStatus.SKIPPED,
                        issues = issues
                    )
                }

                ConflictPolicy.NEED_REVIEW -> {
                    issues += ImportIssue(
                        code = ImportIssueCode.MULTIPLE_SUPPORTED_TARGETS,
                        columns = eligibleNonDisplay.map { it.column }
                    )
                    ImportedRow(
                        rowIndex1Based = rowIndex1Based,
                        displayName = dn,
                        instagramHandle = ig,
                        xTwitterHandle = x,
                        email = em,
                        phoneNumber = ph,
                        profileOrChannelUrl = pu,
                        postUrl = po,
                        broadcastListName = bl,
                        detectedTargets = providedSupported,
                        detectedTarget = requestedTarget,
                        detectedGroup = requestedGroup,
                        eligibleTargets = eligible,
                        selectedTargets = emptySet(),
                        status = RowStatus.NEED_REVIEW,
                        issues = issues
                    )
                }

                ConflictPolicy.MULTI_IMPORT -> {
                    issues += ImportIssue(
                        code = ImportIssueCode.MULTIPLE_SUPPORTED_TARGETS,
                        columns = eligibleNonDisplay.map { it.column }
                    )
                    // For a row giving both an email and a phone that pass isEligible,
                    // selectedTargets is {EMAIL, PHONE_NUMBER} with status OK.
                    ImportedRow(
                        rowIndex1Based = rowIndex1Based,
                        displayName = dn,
                        instagramHandle = ig,
                        xTwitterHandle = x,
                        email = em,
                        phoneNumber = ph,
                        profileOrChannelUrl = pu,
                        postUrl = po,
                        broadcastListName = bl,
                        detectedTargets = providedSupported,
                        detectedTarget = requestedTarget,
                        detectedGroup = requestedGroup,
                        eligibleTargets = eligible,
                        selectedTargets = eligibleNonDisplay,
                        status = RowStatus.OK,
                        issues = issues
                    )
                }
            }
        }

        // Display Name fallback when default values are supported and enabled.
        val canUseDisplayName = spec.supportsDefault() && spec.mode.enableDisplayNameAsDefaultValue

        // Reached only when no non-display target is eligible. Because nonDisplayTargets must be
        // empty, this fires only for a row whose sole value is a display name, under a spec that
        // allows it. The condition matches isEligible for DISPLAY_NAME, so setOf(t) equals
        // eligible here.
        if (dn != null && canUseDisplayName && nonDisplayTargets.isEmpty()) {
            val t = ImportTarget.DISPLAY_NAME
            return ImportedRow(
                rowIndex1Based = rowIndex1Based,
                displayName = dn,
                instagramHandle = ig,
                xTwitterHandle = x,
                email = em,
                phoneNumber = ph,
                profileOrChannelUrl = pu,
                postUrl = po,
                broadcastListName = bl,
                detectedTargets = providedSupported,
                detectedTarget = requestedTarget,
                detectedGroup = requestedGroup,
                eligibleTargets = setOf(t),
                selectedTargets = setOf(t),
                status = RowStatus.OK,
                issues = issues
            )
        }

        // Every remaining row is skipped. The issue lists the provided non-display columns, which
        // were already reported one by one above; the list is empty when the row held only a
        // display name that the spec does not allow.
        issues += ImportIssue(
            code = ImportIssueCode.NO_USABLE_TARGET,
            columns = nonDisplayTargets.map { it.column }
        )
        return ImportedRow(
            rowIndex1Based = rowIndex1Based,
            displayName = dn,
            instagramHandle = ig,
            xTwitterHandle = x,
            email = em,
            phoneNumber = ph,
            profileOrChannelUrl = pu,
            postUrl = po,
            broadcastListName = bl,
            detectedTargets = providedSupported,
            detectedTarget = requestedTarget,
            detectedGroup = requestedGroup,
            eligibleTargets = eligible,
            selectedTargets = emptySet(),
            status = RowStatus.SKIPPED,
            issues = issues
        )
    }
}
