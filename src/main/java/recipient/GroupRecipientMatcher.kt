/*
 * Turns accessibility nodes into Recipient values for group chats by overriding the helper's
 * description and text parsing. With kind 1, both parsers take the custom path. With kind 0,
 * description parsing is inherited, and text parsing is inherited but strips format marks from
 * name and value. Any other kind inherits description parsing and takes the custom path for text.
 * The custom path splits the node string on extra2, keeps either the last piece or the first
 * piece, skips a leading group label through secondPart, and passes the result to buildRecipient.
 */
package recipient

import accessibility.AccessibilityEventHelper
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.services.AutomateService
import android.view.accessibility.AccessibilityNodeInfo

class GroupRecipientMatcher(
    keywords: List<String>,
    val kind: Int,
) : AccessibilityEventHelper(keywords) {
    override suspend fun parseFromDescription(
        nodeInfo: AccessibilityNodeInfo?,
        color: Int,
        includeMode: Int,
        extra1: String?,
        extra2: String?,
        last: Boolean?,
    ): Any? {
        return if (kind == 1) {
            val nodeText = nodeInfo?.contentDescription?.toString()
            if (extra2 == null) {
                // Without a separator the whole description becomes the value, while the node's
                // visible text feeds the format pattern.
                buildRecipient(color, includeMode, extra1, nodeText, nodeInfo?.text)
            } else {
                // A null description gives an empty list, so the first or last piece is null or
                // empty and no Recipient is built.
                val parts = nodeText?.split(extra2) ?: emptyList()
                if (last == true) {
                    val value = parts.lastOrNull()?.trim()?.toString()
                    buildRecipient(color, includeMode, extra1, value, nodeInfo?.text)
                } else {
                    val firstPart = parts.firstOrNull()?.trim()?.toString().orEmpty()
                    if (firstPart.isEmpty()) {
                        null
                    } else {
                        // Label words come from the localization for includeMode, and the literal
                        // is checked only when there is none. For example, with no localization,
                        // "Group, Family" split on "," yields "Family", while "Alice, hi" yields
                        // "Alice". A label with no second piece gives null.
                        val localize = AutomateService.instance?.dataPort?.getLocalize("Group", includeMode)
                        val value = if (localize != null) {
                            if (localize.localizedList?.map { it.text }?.contains(firstPart) == true) {
                                secondPart(parts)
                            } else {
                                firstPart
                            }
                        } else if ("Group" == firstPart) {
                            secondPart(parts)
                        } else {
                            firstPart
                        }
                        buildRecipient(color, includeMode, extra1, value, nodeInfo?.text)
                    }
                }
            }
        } else {
            // Other kinds keep the inherited description parsing unchanged.
            super.parseFromDescription(nodeInfo, color, includeMode, extra1, extra2, last)
        }
    }

    override suspend fun parseFromText(
        nodeInfo: AccessibilityNodeInfo?,
        color: Int,
        includeMode: Int,
        extra1: String?,
        extra2: String?,
        last: Boolean?,
    ): Any? {
        return if (kind == 0) {
            // The cast requires the inherited parser to return a Recipient or null; any other type
            // throws ClassCastException.
            val item = super.parseFromText(nodeInfo, color, includeMode, extra1, extra2, last) as Recipient?
            if (item != null) {
                item.name = item.name?.let { normalize(it) }
                item.value = item.value?.let { normalize(it) }
            }
            item
        } else {
            val nodeText = nodeInfo?.text?.toString()
            if (extra2 == null) {
                // Here the same string serves as both value and format argument, unlike the
                // description path, which formats the node's text.
                buildRecipient(color, includeMode, extra1, nodeText, nodeText)
            } else {
                val parts = nodeText?.split(extra2) ?: emptyList()
                if (last == true) {
                    val value = parts.lastOrNull()?.trim()?.toString()
                    buildRecipient(color, includeMode, extra1, value, value)
                } else {
                    val firstPart = parts.firstOrNull()?.trim()?.toString().orEmpty()
                    if (firstPart.isEmpty()) {
                        null
                    } else {
                        val localize = AutomateService.instance?.dataPort?.getLocalize("Group", includeMode)
                        val value = if (localize != null) {
                            if (localize.localizedList?.map { it.text }?.contains(firstPart) == true) {
                                secondPart(parts)
                            } else {
                                firstPart
                            }
                        } else if ("Group" == firstPart) {
                            secondPart(parts)
                        } else {
                            firstPart
                        }
                        buildRecipient(color, includeMode, extra1, value, value)
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null or empty value. Otherwise the value fills both the second and third
     * constructor slots, and the first two ints are passed through as the last two.
     */
    private fun buildRecipient(
        id: Int,
        color: Int,
        extra1: String?,
        value: String?,
        text: CharSequence?,
    ): Recipient? {
        if (value == null || value.isEmpty()) {
            return null
        }
        val formattedValue = if (extra1 != null) {
            // extra1 is a pattern with one argument, so "%s (group)" with text "Family" gives
            // "Family (group)". Null text is formatted as an empty string.
            String.format(extra1, (text ?: "").toString())
        } else {
            null
        }
        return Recipient(null, value, value, formattedValue, id, color)
    }

    companion object {
        // The name without the invisible format marks (direction marks and the like) that chat
        // apps put around names and numbers, trimmed.
        @JvmStatic
        fun normalize(text: String): String =
            text.filter { Character.getType(it) != Character.FORMAT.toInt() }.trim()

        // Trimmed second element of the split text, or null when there is none.
        @JvmStatic
        fun secondPart(list: List<String>): String? {
            if (list.size >= 2) {
                return list[1].trim().toString()
            }
            return null
        }
    }
}
