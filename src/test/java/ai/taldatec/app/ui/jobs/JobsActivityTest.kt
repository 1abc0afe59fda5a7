package ai.taldatec.app.ui.jobs

import ai.taldatec.app.StandInSession
import ai.taldatec.app.R
import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.app.module.filters.model.Filter
import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.label.Label
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.task.Task
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.RecyclerView
import app.ui.jobs2.JobsAdapter
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The jobs screen in its three modes over jobs saved beforehand, its paging, selection delete and filters. */
@RunWith(RobolectricTestRunner::class)
class JobsActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val repository: DataRepository =
        EntryPointAccessors.fromApplication(app, DataRepositoryEntryPoint::class.java).dataRepository()

    private lateinit var server: Process

    @Before
    fun startServer() {
        server = StandInSession.startServer(app)
    }

    @After
    fun stop() {
        StandInSession.stop(server)
    }

    private fun save(title: String, status: Int, archived: Boolean = false, channel: Int = 1, labels: List<Label>? = null): Long = runBlocking {
        repository.insertJob(
            Job(
                title = title, status = status, archived = archived,
                tasks = listOf(Task(text = "Hello $title")),
                recipients = listOf(Recipient(name = "Ann", value = "+100", channel = channel)),
                labels = labels
            ),
            JobMetadata.getUpdated(null)
        )
    }

    private fun open(mode: Int): JobsActivity =
        Robolectric.buildActivity(JobsActivity::class.java, Intent(app, JobsActivity::class.java).putExtra("EXTRA_MODE", mode))
            .setup().get()

    private fun settle(until: () -> Boolean = { false }) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    private fun list(activity: JobsActivity, page: Int = 0): RecyclerView {
        val fragment = activity.supportFragmentManager.findFragmentByTag("f$page")!!
        return fragment.requireView().findViewById<RecyclerView>(R.id.tertiary)!!
    }

    private fun titles(activity: JobsActivity, page: Int = 0): List<String> =
        (list(activity, page).adapter as JobsAdapter?)?.items.orEmpty()
            .mapNotNull { (it as ai.taldatec.app.data.local.models.JobModel).entity?.title }.sorted()

    @Test
    fun eachModeListsItsJobsAndASelectionIsDeleted() {
        save("Active", 1); save("Postponed", 3); save("Completed", 2); save("Failed", 4)
        save("Draft", 0); save("Archived", 1, archived = true)

        val jobs = open(0)
        settle { titles(jobs).size == 2 }
        assertEquals(listOf("Active", "Postponed"), titles(jobs))
        jobs.binding.pager.currentItem = 1
        settle { jobs.supportFragmentManager.findFragmentByTag("f1")?.view != null && titles(jobs, 1).size == 2 }
        assertEquals(listOf("Completed", "Failed"), titles(jobs, 1))

        val drafts = open(1)
        settle { titles(drafts).isNotEmpty() }
        assertEquals(listOf("Draft"), titles(drafts))
        val archived = open(2)
        settle { titles(archived).isNotEmpty() }
        assertEquals(listOf("Archived"), titles(archived))

        // A long press enters the selection mode with its row checked; delete removes it.
        jobs.binding.pager.currentItem = 0
        settle()
        val recycler = list(jobs)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        settle()
        assertEquals(View.VISIBLE, jobs.binding.toolbar.visibility)
        assertEquals(1, jobs.viewModel.checkedJobs.value!!.size)
        assertTrue(jobs.binding.toolbar.menu.performIdentifierAction(R.id.action_delete, 0))
        settle { runBlocking { repository.getJobModels(arrayListOf(1, 3), false).size } == 1 }
        assertEquals(1, runBlocking { repository.getJobModels(arrayListOf(1, 3), false) }.size)
        assertEquals(1, recycler.adapter!!.itemCount - 1)
        assertEquals(View.VISIBLE, jobs.binding.toolbarMain.visibility)
    }

    @Test
    fun aFullPageLoadsTheNextOneAtItsFooter() {
        repeat(101) { save("Job $it", 1) }
        val jobs = open(0)
        settle { titles(jobs).size == 100 }
        val recycler = list(jobs)
        recycler.scrollToPosition(100)
        settle { titles(jobs).size == 101 }
        assertEquals(101, titles(jobs).size)
    }

    @Test
    fun filtersByLabelAndChannelNarrowTheListAndClearingRestoresIt() {
        val labelId = runBlocking { repository.insertLabel(Label(name = "Work", colorCode = "#336699")) }
        save("Labelled", 1, labels = listOf(Label(id = labelId)))
        save("On Telegram", 1, channel = 3)
        save("Plain", 1)
        val jobs = open(0)
        settle { titles(jobs).size == 3 }

        fun apply(filters: List<Filter>) {
            JobsActivityCallbacks(jobs).onActivityResult(
                ActivityResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("EXTRA_FILTER_LIST", ArrayList(filters)))
            )
        }
        apply(listOf(Filter(2, label = Label(id = labelId))))
        settle { titles(jobs).size == 1 }
        assertEquals(listOf("Labelled"), titles(jobs))
        apply(listOf(Filter(4, channel = ChannelType(id = 3))))
        settle { titles(jobs) == listOf("On Telegram") }
        assertEquals(listOf("On Telegram"), titles(jobs))
        // Filters combine as "any of"; a flag filter keeps the jobs that have what it names.
        apply(listOf(Filter(2, label = Label(id = labelId)), Filter(4, channel = ChannelType(id = 3))))
        settle { titles(jobs).size == 2 }
        assertEquals(listOf("Labelled", "On Telegram"), titles(jobs))
        apply(listOf(Filter(1, flag = 5)))
        settle { titles(jobs).size == 1 }
        assertEquals(listOf("Labelled"), titles(jobs))
        apply(emptyList())
        settle { titles(jobs).size == 3 }
        assertEquals(3, titles(jobs).size)
    }

    @Test
    fun theFilterScreenReturnsTheChosenLabelAndItsClearReturnsNone() {
        val labelId = runBlocking { repository.insertLabel(Label(name = "Work", colorCode = "#336699")) }
        save("Labelled", 1, labels = listOf(Label(id = labelId)))
        save("Plain", 1)
        val jobs = open(0)
        settle { titles(jobs).size == 2 }
        jobs.viewModel.filters.value = listOf(Filter(2, label = Label(id = labelId, name = "Work", colorCode = "#336699")))
        settle { titles(jobs).size == 1 }

        fun filterScreen(): ai.taldatec.app.ui.filter.JobFilterActivity {
            jobs.binding.chip.performClick()
            val request = shadowOf(jobs).nextStartedActivityForResult
            assertEquals(ai.taldatec.app.ui.filter.JobFilterActivity::class.java.name, request.intent.component!!.className)
            val screen = Robolectric.buildActivity(ai.taldatec.app.ui.filter.JobFilterActivity::class.java, request.intent).setup().get()
            settle { screen.binding.labelsGroup.childCount == 1 }
            return screen
        }
        fun returnResult(screen: ai.taldatec.app.ui.filter.JobFilterActivity) {
            assertTrue(screen.isFinishing)
            val request = Intent(jobs, ai.taldatec.app.ui.filter.JobFilterActivity::class.java)
            shadowOf(jobs).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        }

        // The label passed in shows as a chip; applying returns it.
        val apply = filterScreen()
        assertEquals(1, apply.binding.labelsGroup.childCount)
        // The labels button opens the label sheet with the chips' labels; closing it keeps them.
        apply.binding.applyButton.performClick()
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(sheet is labels.ui.LabelCategorySheet && sheet.isShowing)
        sheet.dismiss()
        settle()
        assertEquals(1, apply.binding.labelsGroup.childCount)
        apply.binding.clearButton.performClick()
        val returned = shadowOf(apply).resultIntent.getParcelableArrayListExtra("EXTRA_FILTER_LIST", Filter::class.java)!!
        assertEquals(listOf(labelId), returned.map { it.label?.id })
        returnResult(apply)
        settle()
        assertEquals(listOf("Labelled"), titles(jobs))

        // Clear returns no filter, and the list is whole again.
        val clear = filterScreen()
        clear.binding.resetButton.performClick()
        returnResult(clear)
        settle { titles(jobs).size == 2 }
        assertEquals(listOf("Labelled", "Plain"), titles(jobs))
    }

    @Test
    fun withNoJobsEachModeOpensAndListsNone() {
        for (mode in 0..2) {
            val jobs = open(mode)
            settle { jobs.binding.emptyCard.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, jobs.binding.emptyCard.visibility)
            assertEquals(0, titles(jobs).size)
        }
    }
}
