package ai.taldatec.app

import ai.taldatec.app.data.remote.models.account.User
import ai.taldatec.app.module.datasync.work.DataSyncWorker
import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.accessibility.AccessibilityNodeInfo
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.callbacks.CacheEntryPoint
import config.ConfigModule
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.UUID

/** The set-up of the screen tests that run against the local stand-in server (`stubs/server.py`). */
object StandInSession {

    /**
     * The stand-in on a free port, the app pointed at it, and the device's ANDROID_ID that every request sends. The
     * lines the server writes to stderr (a line a request, the mails and push tokens it would send) go to [log], and
     * are read even when no test wants them, so that a full pipe never stalls the server.
     */
    fun startServer(app: Context, log: (String) -> Unit = {}): Process {
        val server = ProcessBuilder("python3", File("stubs/server.py").absolutePath, "--port", "0").start()
        System.setProperty(ConfigModule.BASE_URL_PROPERTY, server.inputStream.bufferedReader().readLine().removePrefix("listening on "))
        Thread { server.errorStream.bufferedReader().forEachLine(log) }.apply { isDaemon = true }.start()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d41e3a7b8")
        return server
    }

    fun signIn(app: TaldaTecApp) {
        val users = EntryPointAccessors.fromApplication(app, CacheEntryPoint::class.java).userManager()
        users.setUser(User(id = 7, email = "ada@example.com"))
        users.setToken("token-7")
    }

    /** The worker [name] as the app's WorkManager makes it, to be run in the test's thread. */
    fun worker(app: TaldaTecApp, name: String): ListenableWorker {
        val factory = app.workManagerConfiguration.workerFactory
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            Runnable::run, Dispatchers.Default, WorkManagerTaskExecutor(Runnable::run), factory,
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") },
        )
        return factory.createWorker(app, name, params)!!
    }

    /** The core-data sync that home starts: the catalogue into the database, then the catalogue loaded. */
    fun syncCatalogue(app: TaldaTecApp) {
        runBlocking { (worker(app, DataSyncWorker::class.java.name) as DataSyncWorker).syncData() }
    }

    fun stop(server: Process) {
        System.clearProperty(ConfigModule.BASE_URL_PROPERTY)
        server.destroy()
        server.waitFor()
        WorkManagerImpl.setDelegate(null)
    }

    /** Runs the main looper until [done] holds, for [seconds] at most. */
    fun waitUntil(seconds: Int = 20, done: () -> Boolean) {
        val until = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** A node of [app]'s window for the accessibility service to read; with an [id], a clickable view of that id. */
    fun node(app: String, id: String? = null, vararg children: AccessibilityNodeInfo): AccessibilityNodeInfo =
        AccessibilityNodeInfo.obtain().apply {
            packageName = app
            id?.let { viewIdResourceName = "$app:id/$it"; isClickable = true }
            children.forEach { shadowOf(this).addChild(it) }
        }
}
