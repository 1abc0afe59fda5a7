/*
 * Holds what a block step produced: an optional result flag, the matched accessibility nodes, the
 * event and a recipient.
 */
package ai.taldatec.core.model.block

import ai.taldatec.core.model.recipient.Recipient
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

data class BlockOutput(
    var result: Boolean? = null,
    var nodeList: List<AccessibilityNodeInfo>? = null,
    var event: AccessibilityEvent? = null,
    var recipient: Recipient? = null
) {
    /**
     * Returns the first node, or null when nodeList is null or empty. orEmpty lets both cases
     * share one check.
     */
    val node: AccessibilityNodeInfo?
        get() = when (nodeList.orEmpty().isEmpty()) {
            true -> null
            false -> nodeList?.get(0)
        }
}
