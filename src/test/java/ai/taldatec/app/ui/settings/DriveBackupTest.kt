package ai.taldatec.app.ui.settings

import ai.taldatec.app.R
import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.app.module.backup.data.BackupResult
import ai.taldatec.app.module.backup.data.RestoreResult
import ai.taldatec.app.module.backup.data.SetupResult
import ai.taldatec.app.ui.settings.fragments.BackupSettingsFragment
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.job.JobStatus
import ai.taldatec.core.model.task.Task
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.drive.DriveStandIn
import app.state.ErrorState
import app.state.SharedFlowHolder
import app.state.SyncSuccess
import dagger.hilt.EntryPoints
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DriveBackupTest {

    private val app = RuntimeEnvironment.getApplication()
    private val folder: File = Files.createTempDirectory("drive").toFile()
    private val drive = ProcessBuilder("python3", File("stubs/drive.py").absolutePath, "--port", "0", "--folder", folder.path).start()

    init {
        System.setProperty(DriveStandIn.BASE_URL_PROPERTY, drive.inputStream.bufferedReader().readLine().removePrefix("listening on "))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d41e3a7b8")
    }

    @After
    fun stop() {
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

    @Test
    fun backupGoesToTheFolderAndRestoreBringsTheDatabaseBack() = runBlocking {
        val tab = backupTab()
        val manager = tab.backupRestoreCoordinator
        val repository = EntryPoints.get(app, DataRepositoryEntryPoint::class.java).dataRepository()

        assertEquals(SetupResult.Ready, manager.setupDriveAccount("7"))
        assertEquals(BackupResult.Success, manager.createBackup())
        assertTrue(folder.list()!!.single().matches(Regex("backup_7_\\d{14}_1\\.0\\.20\\.db")))
        SharedFlowHolder.sharedFlow.value = SyncSuccess
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(tab.getString(R.string.settings_backup_last_status_message, tab.getString(R.string.app_generic_never)),
            tab.binding!!.lastBackupText.text.toString())

        // a job saved after the backup is gone once the backup is restored
        val id = repository.insertJob(Job(title = "Later", status = JobStatus.DRAFT, archived = false, tasks = listOf(Task(text = "Hi"))), JobMetadata.getUpdated(null))
        assertEquals("Later", repository.getJobById(id)!!.title)
        assertEquals(RestoreResult.Success, manager.restoreBackup(false))
        assertNull(runCatching { repository.getJobById(id) }.getOrNull())

        // with the replacement stopped, the backup fails and the tab shows why
        drive.destroy()
        drive.waitFor()
        val failed = manager.createBackup()
        assertTrue(failed is BackupResult.Error)
        SharedFlowHolder.sharedFlow.value = ErrorState((failed as BackupResult.Error).throwable)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tab.binding!!.backupStatusText.text.isNotEmpty())
    }

    @Test
    fun automaticBackupSchedulesPeriodicWorkAndOffCancelsIt() {
        val manager = backupTab().backupRestoreCoordinator
        fun state() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("TaldaTecPeriodicBackup").get().single().state
        manager.schedulePeriodicBackup(1)
        assertEquals(WorkInfo.State.ENQUEUED, state())
        manager.schedulePeriodicBackup(0)
        assertEquals(WorkInfo.State.CANCELLED, state())
    }
}
