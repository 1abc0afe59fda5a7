package labels.ui

import ai.taldatec.app.StandInSession
import ai.taldatec.app.R
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.core.model.label.Label
import ai.taldatec.core.model.label.LabelCategory
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.chip.Chip
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LabelCategorySheetTest {

    private val repository = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), DataRepositoryEntryPoint::class.java).dataRepository()

    private fun waitUntil(done: () -> Boolean) = StandInSession.waitUntil(5, done)

    private fun rows(sheet: LabelCategorySheet): List<LabelViewHolder> {
        val recycler = sheet.binding.recycler
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 5_000)
        return (0 until recycler.adapter!!.itemCount - 1).map { recycler.findViewHolderForAdapterPosition(it) as LabelViewHolder }
    }

    @Test
    fun aCheckedCategoryListsItsOwnLabelsAndTheJobsLabelsComeChecked() {
        val (urgent, home) = runBlocking {
            val work = repository.insertLabelCategory(LabelCategory(name = "Work"))
            val house = repository.insertLabelCategory(LabelCategory(name = "House"))
            val urgent = Label(category = work, name = "Urgent").apply { id = repository.insertLabel(this) }
            repository.insertLabel(Label(category = work, name = "Later"))
            urgent to house.also { repository.insertLabel(Label(category = it, name = "Garden")) }
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = LabelCategorySheet(activity, arrayListOf(urgent))
        sheet.show()
        // no category checked: every label, the job's own checked, the title counting them
        waitUntil { sheet.binding.recycler.adapter!!.itemCount == 4 }
        assertEquals(mapOf("Urgent" to true, "Later" to false, "Garden" to false),
            rows(sheet).associate { (it.payload as Label).name to it.isChecked() })
        assertEquals(activity.getString(R.string.selected_format, 1), sheet.binding.title.text.toString())

        val categories = sheet.binding.categories
        (0 until categories.childCount).map { categories.getChildAt(it) as Chip }.first { (it.tag as LabelCategory).id == home }.isChecked = true
        waitUntil { sheet.binding.recycler.adapter!!.itemCount == 2 }
        assertEquals(listOf("Garden"), rows(sheet).map { (it.payload as Label).name })

        // unchecking the job's label takes it off
        categories.clearCheck()
        waitUntil { sheet.binding.recycler.adapter!!.itemCount == 4 }
        rows(sheet).first { (it.payload as Label).name == "Urgent" }.binding.checkBox.isChecked = false
        assertEquals(emptyList<Label>(), sheet.labels)
        assertEquals(activity.getString(R.string.labels), sheet.binding.title.text.toString())
    }
}
