package ai.taldatec.app.ui.variables

import ai.taldatec.app.StandInSession
import ai.taldatec.app.data.cache.manager.SubscriptionManager
import ai.taldatec.app.data.remote.models.iap.UserStatus
import ai.taldatec.app.data.remote.repository.di.RemoteRepositoryEntryPoint
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.app.ui.account.SignInActivity
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.schedule.fragments.ScheduleActionsFragment
import android.content.Intent
import android.os.Looper
import app.data.picker.ActionEditorView
import app.ui.ComponentCache
import app.profile.variables.ProfileVariables
import app.profile.variables.VariableRegistry
import app.ui.row.VariableRow
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VariablesActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val repository = EntryPointAccessors.fromApplication(app, DataRepositoryEntryPoint::class.java).dataRepository()

    private lateinit var server: Process

    @Before
    fun startServer() {
        server = StandInSession.startServer(app)
    }

    @After
    fun stopServer() {
        StandInSession.stop(server)
    }

    private fun storedValue(name: String): String? = runBlocking { repository.getVariables()?.firstOrNull { it.name == name }?.value }

    /** Types [text] into the row's value and saves it, as the row's edit and save buttons do. */
    private fun save(row: VariableRow, text: String) {
        row.binding.editButton.performClick()
        row.binding.valueInput.setText(text)
        row.binding.saveButton.performClick()
        // the row saves on the IO dispatcher
        val until = System.currentTimeMillis() + 5_000
        while (storedValue(ProfileVariables.myFirstName.key) != text && System.currentTimeMillis() < until) Thread.sleep(20)
    }

    @Test
    fun aUserDefinedVariableIsGatedThenCreatedAndEdited() {
        val activity = Robolectric.buildActivity(VariablesActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val recycler = activity.binding.recycler
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 20_000)
        // every variable of the registry is listed, each category has its chip (with All and add)
        assertEquals(VariableRegistry.getAllVariables().size, activity.variablesAdapter!!.getDataSize())
        assertEquals(VariableRegistry.categories.size + 2, activity.binding.chips.childCount)

        val position = activity.variablesAdapter!!.items!!.indexOf(ProfileVariables.myFirstName)
        recycler.scrollToPosition(position)
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 20_000)
        val row = recycler.findViewHolderForAdapterPosition(position) as VariableRow

        // a user who has not paid is shown the paywall
        row.binding.editButton.performClick()
        assertEquals("ai.taldatec.app.ui.premium.PremiumActivity", shadowOf(activity).nextStartedActivity.component!!.className)

        subscriptionManager().setUserStatus(UserStatus(true, null, null, mutableListOf("feature_variables")))
        save(row, "Ada")
        assertEquals("Ada", storedValue(ProfileVariables.myFirstName.key))
        save(row, "Grace")
        assertEquals("Grace", storedValue(ProfileVariables.myFirstName.key))
        assertEquals(1, runBlocking { repository.getVariables()!!.count { it.name == ProfileVariables.myFirstName.key } })

        // the job editor offers it in a message's text, as the home screen's "send message" opens it, once the
        // core data is in (as the data sync, not built yet, loads it) and the sign-in screen has loaded the catalogue
        runBlocking { EntryPointAccessors.fromApplication(app, RemoteRepositoryEntryPoint::class.java).remoteRepository().loadFlatData() }
        Robolectric.buildActivity(SignInActivity::class.java).setup()
        val editor = Robolectric.buildActivity(ScheduleActivity::class.java, Intent(app, ScheduleActivity::class.java)
            .setAction("ACTION_NEW_JOB_BY_ACTION_CHANNEL").putExtra("EXTRA_ACTION_TYPE", 0)).setup().get()
        val until = System.currentTimeMillis() + 10_000
        fun actionEditor() = editor.supportFragmentManager.fragments.filterIsInstance<ScheduleActionsFragment>().firstOrNull()
            ?.viewModel?.actionItems?.value?.firstOrNull()?.let { ComponentCache.getOrCreateBinding(it) as ActionEditorView? }
        while (actionEditor() == null && System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        val input = actionEditor()!!.binding.messageInput
        input.requestFocus()
        for (typed in listOf("Hi ", "@", "my_fi")) input.text!!.append(typed)
        val popup = input.mentionPopup!!
        assertTrue(popup.isShowing)
        assertEquals(listOf(ProfileVariables.myFirstName.key), (0 until popup.listView!!.adapter.count).map { popup.listView!!.adapter.getItem(it) })
        popup.performItemClick(0)
        assertEquals("Hi @my_first_name", input.text.toString())
    }

    private fun subscriptionManager(): SubscriptionManager =
        EntryPointAccessors.fromApplication(app, di.PremiumAccessEntryPoint::class.java).premiumAccessManager().entitlementStore.subscriptionManager
}
