/*
 * Matched by each expander's supports() to choose which expander runs.
 */
package ai.taldatec.core.data.expander

data class TaskExpansionKey(
    val actionType: Int,
    val channelType: Int,
    val recipientGroup: Int
)
