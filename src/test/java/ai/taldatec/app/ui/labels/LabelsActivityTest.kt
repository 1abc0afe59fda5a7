package ai.taldatec.app.ui.labels

import ai.taldatec.app.StandInSession
import ai.taldatec.app.R
import ai.taldatec.app.data.remote.models.iap.UserStatus
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.app.libs.design.IconifiedEditText
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.chip.Chip
import dagger.hilt.android.EntryPointAccessors
import di.PremiumAccessEntryPoint
import editor.NameEditor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LabelsActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val repository = EntryPointAccessors.fromApplication(app, DataRepositoryEntryPoint::class.java).dataRepository()
    private lateinit var activity: LabelsActivity

    private fun waitUntil(done: () -> Boolean) = StandInSession.waitUntil(5, done)

    private fun categories() = runBlocking { repository.getLabelCategories().map { it.name } }
    private fun labels() = runBlocking { repository.getLabels(null).orEmpty().map { it.name } }

    /** The dialog that the last tap opened: [text] typed into its field, then [button] pressed. */
    private fun answer(text: String?, button: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        text?.let { dialog.findViewById<EditText>(R.id.input)!!.setText(it) }
        dialog.getButton(button).performClick()
    }

    private fun chipOf(name: String): Chip {
        val chips = activity.binding.chips
        return (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.text == name }
    }

    private fun addCategory(name: String) {
        activity.binding.fontChip.performClick()
        answer(name, DialogInterface.BUTTON_POSITIVE)
        waitUntil { categories().contains(name) && runCatching { chipOf(name).isChecked }.getOrDefault(false) }
    }

    private fun addLabel(name: String) {
        activity.binding.fab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val editor = activity.supportFragmentManager.fragments.filterIsInstance<NameEditor>().last()
        editor.requireView().findViewById<IconifiedEditText>(R.id.name_input)!!.setText(name)
        editor.requireView().findViewById<android.view.View>(R.id.confirm_button)!!.performClick()
        waitUntil { labels().contains(name) && activity.getLabelAdapter()?.items?.any { (it as ai.taldatec.core.model.label.Label).name == name } == true }
    }

    @Test
    fun categoriesWithLabelsAreCreatedRenamedAndDeleted() {
        activity = Robolectric.buildActivity(LabelsActivity::class.java).setup().get()
        waitUntil { activity.viewModel.labelCount.value != null }

        // a user who has not paid is shown the paywall
        activity.binding.fontChip.performClick()
        assertEquals("ai.taldatec.app.ui.premium.PremiumActivity", shadowOf(activity).nextStartedActivity.component!!.className)

        EntryPointAccessors.fromApplication(app, PremiumAccessEntryPoint::class.java).premiumAccessManager()
            .entitlementStore.subscriptionManager.setUserStatus(UserStatus(true, null, null, mutableListOf("feature_labels")))
        addCategory("Work")
        addLabel("Urgent")
        addCategory("Home")
        addLabel("Garden")
        // the checked category shows its own labels
        assertEquals(listOf("Garden"), activity.getLabelAdapter()!!.items!!.map { (it as ai.taldatec.core.model.label.Label).name })

        chipOf("Home").performCloseIconClick()
        answer("House", DialogInterface.BUTTON_POSITIVE)
        waitUntil { categories().contains("House") && runCatching { chipOf("House") }.isSuccess }

        chipOf("Work").performCloseIconClick()
        answer(null, DialogInterface.BUTTON_NEUTRAL)
        waitUntil { !categories().contains("Work") && activity.binding.chips.childCount == 3 }
        assertEquals(listOf("House"), categories())
        assertEquals(listOf("All", "House", activity.getString(R.string.add_category)),
            (0 until activity.binding.chips.childCount).map { (activity.binding.chips.getChildAt(it) as Chip).text.toString() })
    }

    @Test
    fun allLabelsOpensAndItsMenuEntersAndLeavesTheSelectionMode() {
        val all = Robolectric.buildActivity(AllLabelsActivity::class.java, android.content.Intent(app, AllLabelsActivity::class.java)).setup().get()
        val toolbar = all.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        val select = all.findViewById<androidx.appcompat.widget.Toolbar>(R.id.select_toolbar)!!
        toolbar.menu.performIdentifierAction(R.id.fab_add, 0)
        assertEquals(listOf(android.view.View.GONE, android.view.View.VISIBLE), listOf(toolbar.visibility, select.visibility))
        assertEquals(all.getString(R.string.toolbar_selected, 0), select.title)
        // the selection toolbar's navigation button
        (0 until select.childCount).map { select.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        assertEquals(listOf(android.view.View.VISIBLE, android.view.View.GONE), listOf(toolbar.visibility, select.visibility))
    }
}
