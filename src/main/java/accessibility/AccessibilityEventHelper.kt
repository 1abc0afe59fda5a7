package accessibility

import ai.taldatec.core.model.recipient.Recipient
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Reads a recipient (a chat's name) from a node of the channel app: from its text or its content
 * description. A node whose whole text is one of [keywords] (a label of the app's own, not a chat)
 * gives none. group and channel go to the recipient; extra1 is a format of the value, extra2 a
 * separator of which the first part (or the last, with last true) is the name.
 */
open class AccessibilityEventHelper(val keywords: List<String>) {

    open suspend fun parseFromDescription(
        nodeInfo: AccessibilityNodeInfo?,
        color: Int,
        includeMode: Int,
        extra1: String?,
        extra2: String?,
        last: Boolean?,
    ): Any? = parse(nodeInfo?.contentDescription?.toString(), color, includeMode, extra1, extra2, last)

    open suspend fun parseFromText(
        nodeInfo: AccessibilityNodeInfo?,
        color: Int,
        includeMode: Int,
        extra1: String?,
        extra2: String?,
        last: Boolean?,
    ): Any? = parse(nodeInfo?.text?.toString(), color, includeMode, extra1, extra2, last)

    private fun parse(text: String?, group: Int, channel: Int, format: String?, separator: String?, last: Boolean?): Recipient? {
        val parts = if (separator == null) listOfNotNull(text) else text?.split(separator).orEmpty()
        val name = (if (last == true) parts.lastOrNull() else parts.firstOrNull())?.trim()
        if (name.isNullOrEmpty() || name in keywords) return null
        return Recipient(null, name, name, format?.let { String.format(it, name) }, group, channel)
    }
}
