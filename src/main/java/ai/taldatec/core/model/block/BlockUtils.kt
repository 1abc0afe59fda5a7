package ai.taldatec.core.model.block

import ai.taldatec.core.model.channel.ChannelType.Companion.packageName
import ai.taldatec.core.model.flow.FlowUtils
import ai.taldatec.core.model.job.JobTask
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.services.AutomateService
import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.automate.nodes.GestureResultLogger
import automation.RecipientBroadcaster
import recipient.GroupRecipientMatcher

/**
 * Carries out a flow's block in the channel app, on the accessibility service's window.
 *
 * A block waits conf.delayBeforeStart, does its type's work on the window (the launches only need
 * the context), and is tried again after conf.delayBeforeRetry up to conf.totalRetryCount more
 * times while it fails; then it waits conf.delayAfterFinish. The waits are divided by the speed
 * (speed 2 halves them) unless conf.ignoreRunningSpeed; a speed of 0 or less counts as 1.
 * A block that succeeds runs its subBlocks in order, then its next block, each with the output of
 * the one before as previousOutput; the last output is the flow's.
 * A check (an is-/has- block) is a branch: true goes on to next, false to the fallback, whose
 * output is then the result. Any other block that fails goes to its fallback (to leave the app in a
 * known state), and the output stays failed. Without the service running, a block that needs the
 * window fails. A block given a failed previousOutput does not run and passes the failure on, so a
 * flow's output (what its run reports) is failed from its first failed step on.
 */
object BlockUtils {

    /** FlowEventHandler's and the recipient picker's form of [process]. */
    @JvmName("processBlock")
    suspend fun process(
        block: Block,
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
    ): BlockOutput? = block.process(
        context, channel, speedMultiplier, previousOutput, jobTask, recipient, recipients, text, title, event, groupIds
    )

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
        if (previousOutput?.result == false) return previousOutput
        // The job tasks of FlowRepository carry no channel: then it is the recipients'.
        val channelType = channel ?: recipient?.channel ?: jobTask?.recipients?.firstNotNullOfOrNull { it.channel }
        val run = Run(context, channelType, if (speedMultiplier > 0f) speedMultiplier else 1f, jobTask, recipient, recipients, text, title, event, groupIds)
        return run.chain(this, previousOutput)
    }

    private val checks = setOf(
        BlockType.getDualVersion, BlockType.isLaunched, BlockType.isContains, BlockType.hasText,
        BlockType.hasAttachments, BlockType.hasAudioAttachmentsOnly, BlockType.hasAudioDocAttachmentsOnly,
        BlockType.hasImageVideoAttachmentsOnly, BlockType.hasAnyAudioDocAttachments,
        BlockType.hasAnyImageVideoAttachments, BlockType.hasOneRecipient, BlockType.isBottomNavBarTabClicked,
        BlockType.isSwitchAccountRequired, BlockType.packageNameIn, BlockType.isMultipleOptionsAllowed,
        BlockType.hasOneAttachment, BlockType.isMultiSelectionActivated, BlockType.isSelectionVariableEqual
    ) + (BlockType.isLongClickEvent..BlockType.isNodeViewIdResourceNameEqual)

    /** Whether a block of this type is a branch (true goes to next, false to fallback). */
    fun isCheck(type: Int) = type in checks

    private class Run(
        val context: Context,
        val channel: Int?,
        val speed: Float,
        val jobTask: JobTask?,
        var recipient: Recipient?,
        val recipients: List<Recipient>?,
        val text: String?,
        val title: String?,
        val event: AccessibilityEvent?,
        val groupIds: List<Int>?
    ) {
        val service get() = AutomateService.instance
        val pkg get() = channel?.packageName()

        suspend fun chain(first: Block, input: BlockOutput?): BlockOutput? {
            var block: Block? = first
            var output = input
            while (block != null) {
                val result = attempt(block, output)
                if (result.result == true) {
                    var inner: BlockOutput? = result
                    for (sub in block.subBlocks) inner = chain(sub, inner)
                    output = if (block.subBlocks.isEmpty()) result else inner
                    if (output?.result == false) return fallback(block, output)
                    block = block.next
                } else {
                    return fallback(block, result)
                }
            }
            return output
        }

        private suspend fun fallback(block: Block, failed: BlockOutput): BlockOutput {
            val alternative = block.fallback ?: return failed.copy(result = false)
            val output = chain(alternative, failed)
            return if (isCheck(block.type)) output ?: failed else (output ?: failed).copy(result = false)
        }

        private suspend fun attempt(block: Block, previous: BlockOutput?): BlockOutput {
            val conf = block.conf
            FlowUtils.sleep(conf.delayBeforeStart, speed, conf.ignoreRunningSpeed)
            var output: BlockOutput
            var tries = 0L
            while (true) {
                output = try {
                    act(block, previous)
                } catch (e: Exception) {
                    Log.w("BlockUtils", "block type ${block.type} failed", e)
                    BlockOutput(result = false)
                }
                if (output.result == true || tries >= conf.totalRetryCount) break
                tries++
                FlowUtils.sleep(conf.delayBeforeRetry, speed, conf.ignoreRunningSpeed)
            }
            FlowUtils.sleep(conf.delayAfterFinish, speed, conf.ignoreRunningSpeed)
            Log.d("BlockUtils", "block type ${block.type}: ${output.result}")
            if (output.recipient == null) output.recipient = recipient
            if (output.event == null) output.event = event
            return output
        }

        private fun ok(result: Boolean, nodes: List<AccessibilityNodeInfo>? = null) = BlockOutput(result, nodes)
        private fun nodes(list: List<AccessibilityNodeInfo>) = BlockOutput(list.isNotEmpty(), list)

        /** The target of a text search or check: the recipient's name when the block asks for it. */
        private fun target(input: BlockInput): String? =
            if (input.containsRecipient == true || input.setNodeTextAsRecipient == true) recipient?.name
            else if (input.setNodeTextAsMessage == true) text else input.valueStr1

        private fun searchRoots(input: BlockInput, previous: BlockOutput?): List<AccessibilityNodeInfo> =
            if (input.findNodeInReturnedNode == true) previous?.nodeList.orEmpty()
            else listOfNotNull(service?.rootInActiveWindow)

        private fun viewIds(input: BlockInput): List<String> =
            (input.fullViewId ?: input.viewId)?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
                ?.map { if (input.fullViewId != null || ':' in it || pkg == null) it else "$pkg:id/$it" }.orEmpty()

        private fun find(input: BlockInput, previous: BlockOutput?, match: (AccessibilityNodeInfo) -> Boolean) =
            searchRoots(input, previous).flatMap { descendants(it) }.filter {
                match(it) && (input.className == null || it.className?.toString() == input.className)
            }

        private fun index(input: BlockInput) = input.atIndex?.trim()?.toIntOrNull() ?: input.valueInt1 ?: 0

        private fun attachments(vararg prefixes: String, only: Boolean): Boolean {
            val types = jobTask?.task?.attachments?.map { it.mimeType.orEmpty() }.orEmpty()
            if (types.isEmpty()) return false
            val fits = { t: String -> prefixes.any { t.startsWith(it) } }
            return if (only) types.all(fits) else types.any(fits)
        }

        private fun click(node: AccessibilityNodeInfo?, action: Int): Boolean {
            var target = node
            while (target != null && !target.isClickable && target.parent != null) target = target.parent
            return (target ?: return false).performAction(action)
        }

        private fun gesture(path: Path, duration: Long, tag: Int): Boolean {
            val s = service ?: return false
            val stroke = GestureDescription.StrokeDescription(path, 0, duration)
            return s.dispatchGesture(GestureDescription.Builder().addStroke(stroke).build(), GestureResultLogger(tag), null)
        }

        private fun position(input: BlockInput, node: AccessibilityNodeInfo?): Pair<Float, Float>? {
            input.clickPosition?.split(",")?.mapNotNull { it.trim().toFloatOrNull() }?.takeIf { it.size == 2 }
                ?.let { return it[0] to it[1] }
            val rect = Rect().also { node?.getBoundsInScreen(it) ?: return null }
            return rect.exactCenterX() to rect.exactCenterY()
        }

        private fun tap(input: BlockInput, node: AccessibilityNodeInfo?, duration: Long): Boolean {
            val (x, y) = position(input, node) ?: return false
            return gesture(Path().apply { moveTo(x, y) }, duration, 0)
        }

        private fun swipe(up: Boolean): Boolean {
            val metrics = context.resources.displayMetrics
            val x = metrics.widthPixels / 2f
            val (from, to) = if (up) metrics.heightPixels * 0.7f to metrics.heightPixels * 0.3f
            else metrics.heightPixels * 0.3f to metrics.heightPixels * 0.7f
            return gesture(Path().apply { moveTo(x, from); lineTo(x, to) }, 300, 1)
        }

        private fun launch(intent: Intent?): Boolean {
            intent ?: return false
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return try {
                context.startActivity(intent); true
            } catch (e: Exception) {
                Log.w("BlockUtils", "launch failed", e); false
            }
        }

        /** The custom URL with its placeholders: {recipient} the recipient's value, {text} the message. */
        private fun url(input: BlockInput): String? = input.customUrl
            ?.replace("{recipient}", Uri.encode(recipient?.value ?: recipient?.name.orEmpty()))
            ?.replace("{text}", Uri.encode(text.orEmpty()))

        private fun selection(recipient: Recipient?, add: Boolean?): Boolean {
            val s = service ?: return false
            recipient ?: return false
            val present = s.queue.any { it.name == recipient.name }
            when {
                add == true || (add == null && !present) -> {
                    if (!s.multiSelection) s.queue.clear()
                    if (s.queue.none { it.name == recipient.name }) s.queue.add(recipient)
                }
                else -> s.queue.removeAll { it.name == recipient.name }
            }
            return true
        }

        private suspend fun act(block: Block, previous: BlockOutput?): BlockOutput {
            val input = block.input
            val node = previous?.node
            val task = jobTask?.task
            return when (block.type) {
                BlockType.launchMain -> ok(launch(pkg?.let { context.packageManager.getLaunchIntentForPackage(it) }))
                BlockType.launchSend -> ok(launch(Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(pkg)
                    .putExtra(Intent.EXTRA_TEXT, text).putExtra(Intent.EXTRA_SUBJECT, title)))
                BlockType.launchView -> ok(url(input)?.let { launch(Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(pkg)) } ?: false)
                BlockType.getDualVersion -> ok((jobTask?.dualVersion ?: 0) > 0)
                BlockType.isLaunched -> ok(pkg != null && service?.rootInActiveWindow?.packageName?.toString() == pkg)
                BlockType.findNodesById, BlockType.findNodeById, BlockType.findAllNodesByIds, BlockType.findAnyNodesByIds -> {
                    val ids = viewIds(input)
                    val found = find(input, previous) { it.viewIdResourceName in ids }
                    when (block.type) {
                        BlockType.findNodeById -> nodes(found.take(1))
                        BlockType.findAllNodesByIds -> ok(ids.all { id -> found.any { it.viewIdResourceName == id } }, found)
                        else -> nodes(found)
                    }
                }
                BlockType.findNodeParentByViewId ->
                    nodes(find(input, previous) { it.viewIdResourceName in viewIds(input) }.mapNotNull { it.parent }.take(1))
                BlockType.findNodesByText, BlockType.findNodeByText -> {
                    val wanted = target(input) ?: return ok(false)
                    val found = find(input, previous) { it.text?.toString()?.contains(wanted, ignoreCase = true) == true }
                    nodes(if (block.type == BlockType.findNodeByText) found.take(1) else found)
                }
                BlockType.findNodesByContentDescription, BlockType.findNodeByContentDescription -> {
                    val wanted = target(input) ?: return ok(false)
                    val found = find(input, previous) { it.contentDescription?.toString()?.contains(wanted, ignoreCase = true) == true }
                    nodes(if (block.type == BlockType.findNodeByContentDescription) found.take(1) else found)
                }
                BlockType.findNodeAtIndex, BlockType.findNodeAtLastIndex -> {
                    val found = find(input, previous) { it !in searchRoots(input, previous) }
                    val at = if (block.type == BlockType.findNodeAtLastIndex) found.lastIndex else index(input)
                    nodes(listOfNotNull(found.getOrNull(at)))
                }
                BlockType.getNodeAtIndex -> nodes(listOfNotNull(previous?.nodeList?.getOrNull(index(input))))
                BlockType.getNodeChildren -> nodes(node?.let { n -> (0 until n.childCount).mapNotNull { n.getChild(it) } }.orEmpty())
                BlockType.getNodeChildAtIndex -> nodes(listOfNotNull(node?.takeIf { index(input) < it.childCount }?.getChild(index(input))))
                BlockType.clickNode -> ok(click(node, AccessibilityNodeInfo.ACTION_CLICK), previous?.nodeList)
                BlockType.longClickNode -> ok(click(node, AccessibilityNodeInfo.ACTION_LONG_CLICK), previous?.nodeList)
                BlockType.doubleClickNode -> ok(click(node, AccessibilityNodeInfo.ACTION_CLICK) && click(node, AccessibilityNodeInfo.ACTION_CLICK), previous?.nodeList)
                BlockType.clickPosition -> ok(tap(input, node, 50), previous?.nodeList)
                BlockType.longClickPosition -> ok(tap(input, node, 1000), previous?.nodeList)
                BlockType.setNodeText -> {
                    val value = target(input) ?: text
                    val args = Bundle().apply {
                        putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, value)
                    }
                    ok(node?.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args) == true, previous?.nodeList)
                }
                BlockType.isContains -> ok(target(input)?.let { node?.text?.toString()?.contains(it, ignoreCase = true) } == true, previous?.nodeList)
                BlockType.hasText -> ok(!text.isNullOrEmpty())
                BlockType.hasAttachments -> ok(task?.hasAttachments == true)
                BlockType.hasOneAttachment -> ok(task?.hasOneAttachment == true)
                BlockType.hasAudioAttachmentsOnly -> ok(attachments("audio/", only = true))
                BlockType.hasAudioDocAttachmentsOnly -> ok(attachments("audio/", "application/", "text/", only = true))
                BlockType.hasImageVideoAttachmentsOnly -> ok(attachments("image/", "video/", only = true))
                BlockType.hasAnyAudioDocAttachments -> ok(attachments("audio/", "application/", "text/", only = false))
                BlockType.hasAnyImageVideoAttachments -> ok(attachments("image/", "video/", only = false))
                BlockType.hasOneRecipient -> ok(recipients?.size == 1)
                BlockType.isSwitchAccountRequired -> ok(task?.switchAccountRequired == true)
                BlockType.isMultipleOptionsAllowed -> ok(task?.multipleOptionsAllowed == true)
                BlockType.packageNameIn -> ok(service?.rootInActiveWindow?.packageName?.toString()
                    ?.let { p -> input.valueStr1?.split(",")?.any { it.trim() == p } } == true)
                BlockType.globalBack -> ok(service?.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK) == true)
                BlockType.globalHome -> ok(service?.performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME) == true)
                BlockType.performSwipeUp -> ok(swipe(up = true))
                BlockType.performSwipeDown -> ok(swipe(up = false))
                BlockType.clickBottomNavBarTab, BlockType.isBottomNavBarTabClicked -> {
                    val bar = find(input, previous) { it.viewIdResourceName in viewIds(input) }.firstOrNull()
                    val tab = bar?.takeIf { index(input) < it.childCount }?.getChild(index(input))
                    if (block.type == BlockType.clickBottomNavBarTab) ok(click(tab, AccessibilityNodeInfo.ACTION_CLICK), listOfNotNull(tab))
                    else ok(tab?.isSelected == true, listOfNotNull(tab))
                }
                BlockType.fillMultipleValueSequentially -> {
                    // Each poll option in turn into the node at the option's index among the nodes found.
                    val options = task?.pollOptions.orEmpty()
                    ok(options.isNotEmpty() && options.withIndex().all { (i, option) ->
                        previous?.nodeList?.getOrNull(i)?.performAction(
                            AccessibilityNodeInfo.ACTION_SET_TEXT,
                            Bundle().apply { putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, option) }
                        ) == true
                    }, previous?.nodeList)
                }
                BlockType.isLongClickEvent -> ok(event?.eventType == AccessibilityEvent.TYPE_VIEW_LONG_CLICKED)
                BlockType.isClickEvent -> ok(event?.eventType == AccessibilityEvent.TYPE_VIEW_CLICKED)
                BlockType.isWindowStateChangedEvent -> ok(event?.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
                BlockType.isWindowContentChangedEvent -> ok(event?.eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
                BlockType.isEventClassNameEqual -> ok(event?.className?.toString() == input.className)
                BlockType.isSourceNodeViewIdEqual -> ok(event?.source?.viewIdResourceName?.let { it in viewIds(input) } == true)
                BlockType.isSourceNodeClassNameEqual -> ok(event?.source?.className?.toString() == input.className)
                BlockType.isNodeViewIdResourceNameEqual -> ok(node?.viewIdResourceName?.let { it in viewIds(input) } == true, previous?.nodeList)
                BlockType.getEventSourceNode -> nodes(listOfNotNull(event?.source))
                BlockType.getRecipientByNodeText, BlockType.getRecipientByNodeContentDescription, BlockType.getRecipientByNodePairText -> {
                    // The matcher's kind: 0 the text, normalised; 1 the content description; 2 the text split in two.
                    val kind = block.type - BlockType.getRecipientByNodeText
                    val matcher = GroupRecipientMatcher(input.valueStr2?.split(",")?.map { it.trim() }.orEmpty(), kind)
                    val group = input.valueInt1 ?: groupIds?.firstOrNull() ?: 0
                    val separator = if (kind == 2) input.className ?: ":" else null
                    val found = (if (kind == 1) matcher.parseFromDescription(node, group, channel ?: 0, input.valueStr1, separator, input.valueInt2 == 1)
                    else matcher.parseFromText(node, group, channel ?: 0, input.valueStr1, separator, input.valueInt2 == 1)) as? Recipient
                    if (found != null) recipient = found
                    BlockOutput(found != null, previous?.nodeList, recipient = found)
                }
                BlockType.activateMultiSelection -> ok(service?.let { it.multiSelection = true; true } == true)
                BlockType.deactivateMultiSelection -> ok(service?.let { it.multiSelection = false; true } == true)
                BlockType.isMultiSelectionActivated -> ok(service?.multiSelection == true)
                BlockType.addRecipientToSelection -> ok(selection(previous?.recipient ?: recipient, true))
                BlockType.removeRecipientFromSelection -> ok(selection(previous?.recipient ?: recipient, false))
                BlockType.toggleRecipientSelection -> ok(selection(previous?.recipient ?: recipient, null))
                BlockType.clearSelectionList -> ok(service?.let { it.queue.clear(); true } == true)
                BlockType.setSelectionVariable -> ok(service?.let { it.selectionVariable = input.valueStr1; true } == true)
                BlockType.isSelectionVariableEqual -> ok(service?.selectionVariable == input.valueStr1)
                BlockType.dispatchSelection -> {
                    val s = service ?: return ok(false)
                    if (s.queue.isEmpty()) return ok(false)
                    val picked = ArrayList(s.queue)
                    s.processed.addAll(picked)
                    s.queue.clear()
                    s.finished = true
                    RecipientBroadcaster(s, channel, input.valueInt1 ?: 0, picked).run()
                    ok(true)
                }
                BlockType.broadcastLinkCopiedAction -> {
                    val s = service ?: return ok(false)
                    val link = node?.text?.toString() ?: input.valueStr1
                    s.notifyLinkCopied(input.valueInt1 ?: 0, channel, link)
                    ok(link != null)
                }
                else -> {
                    Log.w("BlockUtils", "block type ${block.type} is not known")
                    ok(false)
                }
            }
        }
    }

    /** The node and every node under it, depth first. */
    fun descendants(root: AccessibilityNodeInfo): List<AccessibilityNodeInfo> {
        val all = ArrayList<AccessibilityNodeInfo>()
        val stack = ArrayDeque<AccessibilityNodeInfo>().apply { add(root) }
        while (stack.isNotEmpty()) {
            val n = stack.removeLast()
            all.add(n)
            for (i in n.childCount - 1 downTo 0) n.getChild(i)?.let { stack.addLast(it) }
        }
        return all
    }
}
