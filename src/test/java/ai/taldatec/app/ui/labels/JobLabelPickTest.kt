package ai.taldatec.app.ui.labels

import ai.taldatec.app.StandInSession
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.schedule.fragments.ScheduleMoreFragment
import ai.taldatec.core.model.label.Label
import ai.taldatec.core.model.label.LabelCategory
import android.os.Looper
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import labels.ui.LabelCategorySheet
import labels.ui.LabelViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class JobLabelPickTest {

    private val app = RuntimeEnvironment.getApplication()
    private val repository = EntryPointAccessors.fromApplication(app, DataRepositoryEntryPoint::class.java).dataRepository()

    private fun waitUntil(done: () -> Boolean) = StandInSession.waitUntil(5, done)

    @Test
    fun labelsArePickedOnAJob() {
        runBlocking {
            val work = repository.insertLabelCategory(LabelCategory(name = "Work"))
            repository.insertLabel(Label(category = work, name = "Urgent"))
            repository.insertLabel(Label(category = work, name = "Later"))
        }
        val editor = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()
        waitUntil { editor.supportFragmentManager.fragments.any { it is ScheduleMoreFragment && it.view != null } }
        val more = editor.supportFragmentManager.fragments.filterIsInstance<ScheduleMoreFragment>().single()

        more.binding.chip.performClick()
        val sheet = ShadowDialog.getLatestDialog() as LabelCategorySheet
        val recycler = sheet.binding.recycler
        waitUntil { recycler.adapter!!.itemCount == 3 }
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 5_000)
        (0 until 2).map { recycler.findViewHolderForAdapterPosition(it) as LabelViewHolder }
            .first { (it.payload as Label).name == "Urgent" }.binding.checkBox.isChecked = true
        sheet.binding.confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Urgent"), more.viewModel.selectedItems.value!!.map { it.label!!.name })
        // the job that the editor saves carries it
        assertEquals(listOf("Urgent"), editor.buildJob().labels!!.map { it.name })
    }
}
