/*
 * Runs a Flow by passing one BlockOutput through its blocks in a fixed order, each block receiving
 * the previous output and replacing it. For every job task and iteration, the recipients are split
 * into batches and the switcher block may run once. Then, for each subtask, the launcher runs on
 * the first recipient of a batch, the operator on every recipient, and the sender on the last. The
 * finisher runs once at the end. A listener can override batch size, text and title, and is told
 * when the launcher starts and finishes.
 */
package ai.taldatec.core.model.flow

import ai.taldatec.core.model.block.BlockOutput
import ai.taldatec.core.model.block.BlockUtils
import android.content.Context
import android.util.Log
import kotlin.math.roundToLong

object FlowUtils {

    /**
     * Scales the wait by playback speed, so a delay of 1000 with speed 2f waits 500 ms.
     * ignoreSpeed keeps the raw delay, and a non-positive result returns at once.
     */
    suspend fun sleep(delay: Long, speed: Float, ignoreSpeed: Boolean = false) {
        val finalMillis = if (ignoreSpeed) delay else (delay / speed).roundToLong()
        kotlinx.coroutines.delay(finalMillis)
    }

    /**
     * Returns the last block's output. That is the finisher's result, or null when the flow has no
     * finisher.
     */
    suspend fun Flow.start(
        context: Context,
        speedMultiplier: Float = 1f,
        listener: FlowListener? = null
    ): BlockOutput? {
        // With no job tasks, a failed output is returned at once and the finisher does not run.
        if (jobTasks.isNullOrEmpty())
            return BlockOutput(
                result = false
            )

        // Shared by every task, batch and block; a block that is null on the flow turns this to
        // null for the next block.
        var blockOutput: BlockOutput? = null

        jobTasks!!.forEach { jobTask ->
            // Get the number of times the task needs to run
            val iterationCount = jobTask.task.iterationCount

            // An iterationCount of zero or below skips the task entirely.
            repeat(iterationCount) { iteration ->
                // Determine the batch size
                val finalChannel = jobTask.channel

                // Precedence is listener, then job task, then flow, then 1; the value must be
                // positive, since zero makes the division below throw ArithmeticException.
                val finalBatchSize =
                    listener?.getBatchSize(jobTask.task) ?: jobTask.batchSize ?: this.batchSize
                    ?: 1
                // Ceiling division: 7 recipients with batch size 3 give 2 + 1 = 3 batches.
                val numberOfBatches =
                    (jobTask.recipients.size / finalBatchSize) + if (jobTask.recipients.size % finalBatchSize > 0) 1 else 0

                // Runs once per iteration, before any batch; with no switcher the shared output
                // becomes null.
                if (jobTask.task.switchAccountRequired) {
                    blockOutput = this.switcher?.let {
                        with(BlockUtils) {
                            it.process(
                                context,
                                finalChannel,
                                speedMultiplier,
                                blockOutput,
                                jobTask
                            )
                        }
                    }
                }

                repeat(numberOfBatches) { index ->
                    // Skip batch if the task only has attachments and the flow does not support them
                    if (jobTask.task.hasAttachments && jobTask.task.text.isNullOrEmpty() && jobTask.task.buckets.isNullOrEmpty() && this.supportsAttachment == false)
                        // Only the current batch is skipped, but the test does not depend on the
                        // index, so every batch of this iteration is skipped; a null
                        // supportsAttachment does not skip.
                        return@repeat

                    // Determine last Index
                    val lastIndex =
                        minOf(((index + 1) * finalBatchSize), jobTask.recipients.size)

                    // Filter Recipient for current batch
                    val currentRecipients =
                        jobTask.recipients.subList(
                            index * finalBatchSize,
                            lastIndex
                        ).toMutableList()

                    // Blank recipient names are dropped and duplicates merged, so this log may
                    // list fewer names than the batch holds.
                    Log.d("FlowUtils", "Sending: Recipient Batch -> ( ${currentRecipients.mapNotNull { it.name }.distinct().joinToString(",")} )")

                    // Each subtask walks the whole batch, so the launcher and the sender run once
                    // per subtask per batch.
                    jobTask.subtasks.forEach { subTask ->

                        // Loop through each Recipient
                        for (recipientIndex in currentRecipients.indices) {
                            val recipient = currentRecipients[recipientIndex]

                            Log.d("FlowUtils", "Sending: to recipient: ( ${recipient.name} )")

                            // Determine Final Text and Final Title
                            val finalText =
                                listener?.getMessageText(subTask.task, recipient)
                                    ?: subTask.task.text
                            // Listener values win, and the subtask's own text and title are used
                            // when the listener returns null.
                            val finalTitle =
                                listener?.getMessageTitle(subTask.task, recipient)
                                    ?: subTask.task.title

                            // Poll settings are read but do not change the text
                            subTask.task.config?.multipleOptions
                            subTask.task.pollOptions

                            // Stays null when the subtask has no attachment list; otherwise
                            // non-null URIs are joined with " || ".
                            val finalAttachments =
                                subTask.task.attachments?.mapNotNull { attachment -> attachment.uri }
                                    ?.joinToString(" || ")

                            Log.d("FlowUtils", "Sending text: ( $finalText ) and attachments: ( $finalAttachments }})")

                            // Execute Launcher Block
                            if (recipientIndex == 0) {
                                // Only the first recipient of a batch triggers the launcher, which
                                // still receives the whole batch list.
                                listener?.onLauncherStart()
                                blockOutput = this.launcher?.let {
                                    with(BlockUtils) {
                                        it.process(
                                            context,
                                            finalChannel,
                                            speedMultiplier,
                                            blockOutput,
                                            subTask,
                                            recipient,
                                            currentRecipients,
                                            finalText,
                                            finalTitle
                                        )
                                    }
                                }

                                // A null result is reported as false to the listener, but the
                                // break below fires only on an explicit false. A null output, as
                                // when there is no launcher, lets the loop go on.
                                listener?.onLauncherFinished(blockOutput?.result ?: false)
                                // A failed launch skips the remaining recipients of this subtask
                                if (blockOutput?.result == false)
                                    // Leaves only the recipient loop, so the operator and the
                                    // sender are skipped for this subtask while the next subtask
                                    // still runs.
                                    break
                            }

                            // Execute Operator Block for every recipient
                            blockOutput = this.operator?.let {
                                with(BlockUtils) {
                                    it.process(
                                        context,
                                        finalChannel,
                                        speedMultiplier,
                                        blockOutput,
                                        subTask,
                                        recipient,
                                        currentRecipients,
                                        finalText,
                                        finalTitle
                                    )
                                }
                            }

                            // Execute Sender Block after the last recipient of the batch
                            if (recipientIndex == currentRecipients.lastIndex) {
                                // The sender gets the last recipient plus the full batch, after
                                // the operator has handled each member.
                                blockOutput = this.sender?.let {
                                    with(BlockUtils) {
                                        it.process(
                                            context,
                                            finalChannel,
                                            speedMultiplier,
                                            blockOutput,
                                            subTask,
                                            recipient,
                                            currentRecipients,
                                            finalText,
                                            finalTitle
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Uses the flow's own channel rather than a task's channel, and runs even after a launcher
        // failure.
        blockOutput = this.finisher?.let {
            with(BlockUtils) {
                it.process(
                    context,
                    this@start.channel,
                    speedMultiplier,
                    blockOutput
                )
            }
        }

        return blockOutput
    }
}
