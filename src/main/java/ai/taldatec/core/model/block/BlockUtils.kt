package ai.taldatec.core.model.block

import ai.taldatec.core.model.job.JobTask
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.services.AutomateService
import android.content.Context
import android.util.Log
import android.view.accessibility.AccessibilityEvent

/**
 * Carries out a flow's block in the channel app, on the accessibility service's window. The
 * block types themselves are the service's block interpreter, which is not in the tree yet
 * (issue 21): until it is, a block reports failure, and without the service running a block
 * always fails, since nothing can act in the channel app.
 */
object BlockUtils {
    suspend fun Block.process(
        context: Context,
        channel: Int?,
        speedMultiplier: Float = 1f,
        previousOutput: BlockOutput? = null,
        jobTask: JobTask? = null,
        recipient: Recipient? = null,
        recipients: List<Recipient>? = null,
        text: String? = null,
        title: String? = null,
        event: AccessibilityEvent? = null,
        groupIds: List<Int>? = null
    ): BlockOutput? {
        if (AutomateService.instance == null) return BlockOutput(result = false)
        Log.w("BlockUtils", "block type $type (id $blockId) has no interpreter yet")
        return BlockOutput(result = false, recipient = recipient)
    }
}
