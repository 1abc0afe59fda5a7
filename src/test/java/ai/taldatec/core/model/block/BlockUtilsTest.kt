package ai.taldatec.core.model.block

import ai.taldatec.core.model.block.BlockUtils.process
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.services.AutomateService
import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityNodeInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The block rules, on a stand-in WhatsApp window: a chat row holding its name, and the message input. */
@RunWith(RobolectricTestRunner::class)
class BlockUtilsTest {

    private lateinit var service: AutomateService
    private val name = AccessibilityNodeInfo.obtain().apply { text = "Ann Lee" }
    private val row = AccessibilityNodeInfo.obtain().apply { isClickable = true; shadowOf(this).addChild(name) }
    private val entry = AccessibilityNodeInfo.obtain().apply { viewIdResourceName = "com.whatsapp:id/entry" }

    @Before
    fun start() {
        service = Robolectric.buildService(AutomateService::class.java).create().get()
        service.onServiceConnected()
        shadowOf(service).setRootInActiveWindow(AccessibilityNodeInfo.obtain().apply {
            packageName = "com.whatsapp"
            shadowOf(this).addChild(row)
            shadowOf(this).addChild(entry)
        })
    }

    @After
    fun stop() = service.onDestroy()

    private fun block(type: Int, next: Block? = null, fallback: Block? = null, input: BlockInput.() -> Unit = {}) =
        Block(type, input = BlockInput().apply(input)).also { it.next = next; it.fallback = fallback }

    private fun Block.run(previous: BlockOutput? = null) =
        runBlocking { process(service, 1, previousOutput = previous, recipient = Recipient(name = "Ann Lee"), text = "Hello") }!!

    @Test
    fun findClickAndSetTextActOnTheNodesFound() {
        // find by text (the recipient's name), click: the clickable row around the name is clicked
        val clicked = block(BlockType.findNodeByText, block(BlockType.clickNode)) { containsRecipient = true }.run()
        assertEquals(true to listOf(AccessibilityNodeInfo.ACTION_CLICK), clicked.result to shadowOf(row).performedActions)
        // find by the short view id (the channel's package added), set the message as its text
        val typed = block(BlockType.findNodeById, block(BlockType.setNodeText) { setNodeTextAsMessage = true }) { viewId = "entry" }.run()
        assertEquals(entry, typed.node)
        assertEquals("Hello", shadowOf(entry).performedActionsWithArgs.single().second
            .getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString())
    }

    @Test
    fun aRecipientIsReadFromTheNodeWithoutTheGroupLabel() {
        name.text = "Group: Friends"
        val read = block(BlockType.getRecipientByNodePairText).run(BlockOutput(true, listOf(name)))
        assertEquals("Friends" to 1, read.recipient?.name to read.recipient?.channel)
        name.text = "\u200eAnn Lee\u200f"
        assertEquals("Ann Lee", block(BlockType.getRecipientByNodeText).run(BlockOutput(true, listOf(name))).recipient?.name)
    }

    @Test
    fun checksBranchAndFailuresEndInTheFallbackFailed() {
        val home = block(BlockType.globalHome)
        fun contains(value: String) = block(BlockType.findNodeByText, block(BlockType.isContains, home, block(BlockType.globalBack)) { valueStr1 = value }) { valueStr1 = "Ann" }
        // a check that holds goes on to next; one that fails to its fallback, whose output is the result
        assertEquals(true, contains("Lee").run().result)
        assertEquals(true, contains("Bob").run().result)
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).globalActionsPerformed)
        // a node not found runs the fallback, and the block stays failed; a failed output is passed on untouched
        val missing = block(BlockType.findNodeById, home, block(BlockType.globalBack)) { viewId = "send" }.run()
        assertEquals(false, missing.result)
        assertEquals(3, shadowOf(service).globalActionsPerformed.size)
        assertSame(missing, home.run(missing))
        assertEquals(3, shadowOf(service).globalActionsPerformed.size)
    }
}
