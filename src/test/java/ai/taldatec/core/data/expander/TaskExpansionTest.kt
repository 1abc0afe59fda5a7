package ai.taldatec.core.data.expander

import ai.taldatec.core.model.task.Attachment
import ai.taldatec.core.model.task.Task
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskExpansionTest {

    private val engine = TaskExpanders.defaultEngine()
    private val doc = Attachment(uri = "content://d", mimeType = "application/pdf")
    private val imageA = Attachment(uri = "content://a", mimeType = "image/png")
    private val imageB = Attachment(uri = "content://b", mimeType = "image/jpeg")

    @Test
    fun whatsAppTextWithDocumentAndImagesSplitsIntoTextWithFirstImageThenTheRest() {
        val task = Task(action = 0, text = "Hello", title = "T", attachments = listOf(doc, imageA, imageB))

        val out = engine.expandAll(listOf(task), channelType = 1, recipientGroupType = 0)

        assertEquals(2, out.size)
        assertEquals("Hello", out[0].text)
        assertEquals(listOf(imageA), out[0].attachments)
        assertNull(out[1].text)
        assertNull(out[1].title)
        assertEquals(listOf(doc, imageB), out[1].attachments)
    }

    @Test
    fun whatsAppGroupOneDropsTasksWithoutMedia() {
        val task = Task(action = 0, text = "Only text", attachments = listOf(doc))

        assertEquals(emptyList<Task>(), engine.expandAll(listOf(task), channelType = 2, recipientGroupType = 1))
    }

    @Test
    fun otherChannelsKeepTheTaskUnchanged() {
        val task = Task(action = 0, text = "Hi", attachments = listOf(doc, imageA))

        assertEquals(listOf(task), engine.expandAll(listOf(task), channelType = 3, recipientGroupType = 0))
    }
}
