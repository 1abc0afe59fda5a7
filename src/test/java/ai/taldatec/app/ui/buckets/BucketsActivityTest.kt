package ai.taldatec.app.ui.buckets

import ai.taldatec.app.StandInSession
import ai.taldatec.app.R
import ai.taldatec.app.data.remote.models.iap.UserStatus
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.app.libs.design.IconifiedEditText
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.bucket.dialogs.BucketCategoryDialog
import app.ui.selection.SelectableRow
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.EntryPointAccessors
import di.PremiumAccessEntryPoint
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
class BucketsActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val repository = EntryPointAccessors.fromApplication(app, DataRepositoryEntryPoint::class.java).dataRepository()
    private val paywall = "ai.taldatec.app.ui.premium.PremiumActivity"

    private fun waitUntil(done: () -> Boolean) = StandInSession.waitUntil(5, done)

    private fun messages(bucketId: Long) = runBlocking { repository.getBucketMessages(bucketId).orEmpty().map { it.message } }

    private fun send(bucket: BucketActivity, text: String) {
        bucket.binding.messageInput.setText(text)
        bucket.binding.fab.performClick()
    }

    /** Checks the row of [text] in the selection mode. */
    private fun select(bucket: BucketActivity, text: String) {
        val recycler = bucket.binding.recyclerView
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 10_000)
        val position = bucket.bucketAdapter!!.items!!.indexOfFirst { (it as ai.taldatec.core.model.bucket.BucketMessage).message == text }
        (recycler.findViewHolderForAdapterPosition(position) as SelectableRow).binding.box.isChecked = true
    }

    /** The bucket rows that the list lays out. */
    private fun rows(buckets: BucketsActivity): List<priribex.BucketRowViewHolder> {
        val recycler = buckets.binding.recycler
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 10_000)
        return (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }
            .filterIsInstance<priribex.BucketRowViewHolder>()
    }

    @Test
    fun aBucketIsGatedThenCreatedWithMessagesEditedAndDeleted() {
        val buckets = Robolectric.buildActivity(BucketsActivity::class.java).setup().get()
        waitUntil { buckets.viewModel.bucketCountView.value != null }

        // a user who has not paid is shown the paywall
        buckets.binding.fab.performClick()
        assertEquals(paywall, shadowOf(buckets).nextStartedActivity.component!!.className)

        EntryPointAccessors.fromApplication(app, PremiumAccessEntryPoint::class.java).premiumAccessManager()
            .entitlementStore.subscriptionManager.setUserStatus(UserStatus(true, null, null, mutableListOf("feature_buckets")))
        buckets.binding.fab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val editor = buckets.supportFragmentManager.fragments.filterIsInstance<BucketCategoryDialog>().last()
        editor.requireView().findViewById<IconifiedEditText>(R.id.name_input)!!.setText("Greetings")
        editor.requireView().findViewById<android.view.View>(R.id.confirm_button)!!.performClick()
        // the new bucket opens
        waitUntil { shadowOf(buckets).peekNextStartedActivity() != null }
        val opened = shadowOf(buckets).nextStartedActivity
        val bucketId = opened.getLongExtra("EXTRA_BUCKET_ID", 0L)
        assertEquals("Greetings", runBlocking { repository.getBuckets(null)!!.single { it.id == bucketId }.name })

        val bucket = Robolectric.buildActivity(BucketActivity::class.java, opened).setup().get()
        waitUntil { bucket.bucketAdapter != null }
        for (text in listOf("Hello", "Hi", "Hey")) {
            send(bucket, text)
            waitUntil { messages(bucketId).contains(text) && bucket.bucketAdapter!!.getDataSize() == messages(bucketId).size }
        }

        bucket.enterSelectionMode()
        select(bucket, "Hi")
        bucket.binding.selectionToolbar.menu.performIdentifierAction(R.id.action_edit, 0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_text)!!.setText("Hi there")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { messages(bucketId).contains("Hi there") }

        bucket.exitSelectionMode()
        bucket.enterSelectionMode()
        select(bucket, "Hey")
        bucket.binding.selectionToolbar.menu.performIdentifierAction(R.id.action_delete, 0)
        waitUntil { !messages(bucketId).contains("Hey") && bucket.bucketAdapter!!.getDataSize() == 2 }
        assertEquals(listOf("Hello", "Hi there"), messages(bucketId))

        // with every message selected the delete asks first, and once confirmed takes them all
        bucket.enterSelectionMode()
        select(bucket, "Hello")
        select(bucket, "Hi there")
        bucket.binding.selectionToolbar.menu.performIdentifierAction(R.id.action_delete, 0)
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).requireViewById<android.view.View>(R.id.first_button).performClick()
        waitUntil { messages(bucketId).isEmpty() }
    }

    @Test
    fun anEditedBucketLeavesTheSelectionSoADeleteTakesOnlyTheNextOne() {
        runBlocking { listOf("Greetings", "Thanks").forEach { repository.insertBucket(ai.taldatec.core.model.bucket.Bucket(name = it)) } }
        val buckets = Robolectric.buildActivity(BucketsActivity::class.java).setup().get()
        waitUntil { buckets.viewModel.bucketCountView.value != null && buckets.adapter!!.getDataSize() == 2 }
        EntryPointAccessors.fromApplication(app, PremiumAccessEntryPoint::class.java).premiumAccessManager()
            .entitlementStore.subscriptionManager.setUserStatus(UserStatus(true, null, null, mutableListOf("feature_buckets")))
        fun row(name: String) = rows(buckets).first { it.binding.bucketName.text == name }
        fun names() = runBlocking { repository.getBuckets(null).orEmpty().map { it.name } }

        row("Greetings").onLongClick(row("Greetings").itemView)
        buckets.binding.toolbar.menu.performIdentifierAction(R.id.editBucketMenu, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val editor = buckets.supportFragmentManager.fragments.filterIsInstance<BucketCategoryDialog>().last()
        editor.requireView().findViewById<IconifiedEditText>(R.id.name_input)!!.setText("Hellos")
        editor.requireView().findViewById<android.view.View>(R.id.confirm_button)!!.performClick()
        waitUntil { names().contains("Hellos") && runCatching { row("Hellos") }.isSuccess }
        assertEquals(false, buckets.isSelectionMode)

        row("Thanks").onLongClick(row("Thanks").itemView)
        buckets.binding.toolbar.menu.performIdentifierAction(R.id.deleteBucketMenu, 0)
        waitUntil { !names().contains("Thanks") && buckets.adapter!!.getDataSize() == 1 }
        assertEquals(listOf("Hellos"), names())
    }

    @Test
    fun theSettingsSeparatorSplitsWhatIsSentAndBlankTextSendsNothing() {
        EntryPointAccessors.fromApplication(app, PremiumAccessEntryPoint::class.java).premiumAccessManager()
            .entitlementStore.subscriptionManager.setUserStatus(UserStatus(true, null, null, mutableListOf("feature_buckets")))
        val bucketId = runBlocking { repository.insertBucket(ai.taldatec.core.model.bucket.Bucket(name = "Greetings")) }
        val intent = android.content.Intent(app, BucketActivity::class.java).putExtra("EXTRA_BUCKET_ID", bucketId)
        val bucket = Robolectric.buildActivity(BucketActivity::class.java, intent).setup().get()
        waitUntil { bucket.bucketAdapter != null }

        shadowOf(bucket).clickMenuItem(R.id.action_settings)
        shadowOf(Looper.getMainLooper()).idle()
        val settings = bucket.supportFragmentManager.fragments.filterIsInstance<app.bucket.dialogs.BucketSettingsDialog>().single()
        val input = settings.requireView().findViewById<EditText>(R.id.separator_input)!!
        input.setText("")
        settings.requireView().findViewById<android.view.View>(R.id.confirm_button)!!.performClick()
        // an empty separator is refused and the dialog stays
        assertEquals(true, settings.isAdded && settings.requireView()
            .findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.separator_layout)!!.error != null)
        input.setText(";")
        settings.requireView().findViewById<android.view.View>(R.id.confirm_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        send(bucket, "   ")
        send(bucket, "Hi; Hello")
        waitUntil { messages(bucketId).size == 2 }
        assertEquals(listOf("Hi", "Hello"), messages(bucketId))
    }

    @Test
    fun aRenamedCategoryReachesEveryOneOfItsRowsTheLastIncluded() {
        val buckets = Robolectric.buildActivity(BucketsActivity::class.java).setup().get()
        waitUntil { buckets.viewModel.bucketCountView.value != null }
        EntryPointAccessors.fromApplication(app, PremiumAccessEntryPoint::class.java).premiumAccessManager()
            .entitlementStore.subscriptionManager.setUserStatus(UserStatus(true, null, null, mutableListOf("feature_buckets")))
        fun chip(name: String) = (0 until buckets.binding.chips.childCount)
            .map { buckets.binding.chips.getChildAt(it) as com.google.android.material.chip.Chip }.first { it.text.toString() == name }
        /** Types [text] into the input dialog just shown and presses OK. */
        fun answer(text: String) {
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.input)!!.setText(text)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        fun category(name: String) {
            buckets.binding.fontChip.performClick()
            answer(name)
            waitUntil { buckets.viewModel.selectedCategory.value?.name == name && runCatching { chip(name) }.isSuccess }
        }
        fun bucket(name: String) {
            buckets.binding.fab.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val editor = buckets.supportFragmentManager.fragments.filterIsInstance<BucketCategoryDialog>().last()
            editor.requireView().findViewById<IconifiedEditText>(R.id.name_input)!!.setText(name)
            editor.requireView().findViewById<android.view.View>(R.id.confirm_button)!!.performClick()
            waitUntil { rows(buckets).any { it.binding.bucketName.text.toString() == name } }
        }

        category("Greetings"); bucket("Morning")
        category("Promos"); bucket("Evening"); bucket("Night")
        // the close icon of the checked chip renames its category
        chip("Promos").performCloseIconClick()
        answer("Offers")
        waitUntil { runCatching { chip("Offers") }.isSuccess }
        assertEquals(listOf("Evening" to "Offers", "Night" to "Offers"),
            rows(buckets).map { it.binding.bucketName.text.toString() to it.binding.bucketChip.text.toString() })
    }
}
