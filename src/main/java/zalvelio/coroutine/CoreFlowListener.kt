/*
 * Supplies the batch size, message text and title for each task and recipient in a flow. Bucket
 * messages are picked at random without repeats until all have been sent, and then a new round
 * begins. The sent messages live in the worker's shared pair, keyed by the current task. Every
 * text and title passes through personalize for the recipient.
 */
package zalvelio.coroutine

import ai.taldatec.app.module.zalvelio.work.CoreWorker
import ai.taldatec.core.model.bucket.BucketMessage
import ai.taldatec.core.model.flow.FlowListener
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.task.Task
import template.isPersonalized
import template.personalize

class CoreFlowListener(private val worker: CoreWorker) : FlowListener() {

    /**
     * The batch size is 1 when the task has buckets or a personalized text or title, and null
     * otherwise.
     */
    override fun getBatchSize(task: Task): Int? {
        return if (task.buckets.isNullOrEmpty()) {
            if ((!task.text.isNullOrEmpty() && isPersonalized(task.text)) ||
                (!task.title.isNullOrEmpty() && isPersonalized(task.title))
            ) 1 else null
        } else 1
    }

    override fun getMessageText(task: Task, recipient: Recipient): String? {
        val message: String?

        if (!task.buckets.isNullOrEmpty()) {
            // This comparison uses Task equality, so moving to a different task discards the sent
            // list kept for the previous one.
            if (worker.pair?.first != task) {
                worker.pair = Pair(task, mutableListOf())
            }

            var bucketMessages: List<BucketMessage> = task.buckets!!
                .flatMap { it.bucketMessages.orEmpty() }
            val unsentMessages = bucketMessages.filter { it !in worker.pair!!.second }
            if (unsentMessages.isEmpty()) {
                // Every message of this task was already sent: start a new round
                worker.pair = Pair(task, mutableListOf())
            } else {
                bucketMessages = unsentMessages
            }

            // When every bucket's message list is null or empty, both lists stay empty, so this is
            // null and personalize receives null.
            val bucketMessage = bucketMessages.randomOrNull()

            message = bucketMessage?.let {
                worker.pair!!.second.add(it)
                it.message
            }

        } else {
            message = if (!task.text.isNullOrEmpty()) task.text else null
        }

        return personalize(message, worker.applicationContext, recipient)
    }

    override fun getMessageTitle(task: Task, recipient: Recipient): String? {
        return personalize(task.title, worker.applicationContext, recipient)
    }

    override fun onLauncherStart() {
        // Takes the default wake lock on launch.
        worker.wakeLockManager.acquire()
    }
}
