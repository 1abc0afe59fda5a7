package ai.taldatec.app.ui.settings

import ai.taldatec.app.R
import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.app.data.remote.models.account.User
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.ui.home.HomeActivity
import ai.taldatec.app.ui.jobs.JobsActivity
import ai.taldatec.app.ui.settings.fragments.BackupSettingsFragment
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.job.JobStatus
import ai.taldatec.core.model.task.Task
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.dispatch.MenuPicker
import app.drive.DriveStandIn
import app.ui.jobs2.JobsAdapter
import dagger.hilt.EntryPoints
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DriveBackupTest {

    private val app = RuntimeEnvironment.getApplication()
    private val folder: File = Files.createTempDirectory("drive").toFile()
    private val drive = ProcessBuilder("python3", File("stubs/drive.py").absolutePath, "--port", "0", "--folder", folder.path).start()

    init {
        // WorkManager keeps the instance an earlier test's app made; this app's workers need their own.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        System.setProperty(DriveStandIn.BASE_URL_PROPERTY, drive.inputStream.bufferedReader().readLine().removePrefix("listening on "))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d41e3a7b8")
    }

    /** A home left open across the restore; destroyed after the test. */
    private var home: ActivityController<HomeActivity>? = null

    @After
    fun stop() {
        home?.pause()?.stop()?.destroy()
        drive.destroy()
        System.clearProperty(DriveStandIn.BASE_URL_PROPERTY)
        WorkManagerImpl.setDelegate(null)
    }

    private fun backupTab(): BackupSettingsFragment {
        val intent = Intent(app, SettingsActivity::class.java).setAction("ACTION_CONFIGURE_BACKUP_RESTORE_SETTINGS")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<BackupSettingsFragment>().single()
    }

    private fun waitUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 15_000
        while (!done()) {
            if (System.currentTimeMillis() > until) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun backupGoesToTheFolderAndRestoreBringsTheDatabaseBack() = runBlocking {
        val tab = backupTab()
        tab.userManager.setUser(User(id = 7, email = "ada@example.com", isGuest = false, verificationRequired = false))
        tab.userManager.setToken("token-7")
        val never = tab.getString(R.string.settings_backup_last_status_message, tab.getString(R.string.app_generic_never))
        val repository = EntryPoints.get(app, DataRepositoryEntryPoint::class.java).dataRepository()

        // two jobs saved before the backup
        suspend fun save(title: String) = repository.insertJob(Job(title = title, status = JobStatus.DRAFT, archived = false, tasks = listOf(Task(text = "Hi"))), JobMetadata.getUpdated(null))
        val kept = save("Kept")
        val dropped = save("Dropped")

        // back up now: the backup worker puts the file in the folder, and the tab shows its date
        tab.binding!!.backupButton.performClick()
        waitUntil { folder.list()!!.isNotEmpty() && tab.binding!!.lastBackupText.text.toString() != never }
        assertTrue(folder.list()!!.single().matches(Regex("backup_7_\\d{14}_1\\.0\\.20\\.db")))

        // after the backup one job is deleted and a third saved; the restore brings back exactly the backup's two
        repository.deleteJob(repository.getJobById(dropped)!!)
        val id = save("Later")
        assertEquals("Later", repository.getJobById(id)!!.title)
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val jobCount = home!!.get().binding.content.statusCounters.viewStatusCountTotal
        waitUntil { jobCount.text.toString() == "2" }
        tab.binding!!.restoreButton.performClick()
        waitUntil { tab.settingStore.lastRestoreDate != 0L }
        assertNull(runCatching { repository.getJobById(id) }.getOrNull())
        assertEquals("Kept", repository.getJobById(kept)!!.title)
        assertEquals("Dropped", repository.getJobById(dropped)!!.title)
        // home, open during the restore, and the jobs list show the backup's two jobs
        waitUntil { jobCount.text.toString() == "2" }
        val drafts = Robolectric.buildActivity(JobsActivity::class.java, Intent(app, JobsActivity::class.java).putExtra("EXTRA_MODE", 1)).setup().get()
        fun titles() = (drafts.supportFragmentManager.findFragmentByTag("f0")?.view?.findViewById<RecyclerView>(R.id.tertiary)?.adapter as JobsAdapter?)
            ?.items.orEmpty().mapNotNull { (it as JobModel).entity?.title }.sorted()
        waitUntil { titles() == listOf("Dropped", "Kept") }

        // with the replacement stopped, back up now shows the error
        drive.destroy()
        drive.waitFor()
        tab.binding!!.backupButton.performClick()
        waitUntil { tab.binding!!.backupStatusText.text.isNotEmpty() }
    }

    @Test
    fun automaticBackupSchedulesPeriodicWorkAndOffCancelsIt() {
        val tab = backupTab()
        tab.userManager.setUser(User(id = 7, email = "ada@example.com", isGuest = false, verificationRequired = false))
        tab.userManager.setToken("token-7")
        fun state() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("TaldaTecPeriodicBackup").get().singleOrNull()?.state
        // the tab's automatic-backup menu, as the user picks from it
        fun choose(item: Int) {
            tab.binding!!.hint.performClick()
            (shadowOf(tab.binding!!.hint).onClickListener as MenuPicker).menuPopup.menu.performIdentifierAction(item, 0)
        }
        choose(R.id.item_back_up_weekly)
        waitUntil { state() == WorkInfo.State.ENQUEUED }
        assertEquals("Daily", tab.binding!!.hint.text.toString())
        choose(R.id.item_back_up_off)
        assertEquals(WorkInfo.State.CANCELLED, state())
    }
}
