package ai.taldatec.app.ui.variables

import ai.taldatec.app.data.cache.manager.SubscriptionManager
import ai.taldatec.app.data.remote.models.iap.UserStatus
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import android.os.Looper
import app.profile.variables.ProfileVariables
import app.profile.variables.VariableRegistry
import app.ui.row.VariableRow
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
    }

    private fun subscriptionManager(): SubscriptionManager =
        EntryPointAccessors.fromApplication(app, di.PremiumAccessEntryPoint::class.java).premiumAccessManager().entitlementStore.subscriptionManager
}
