package ai.taldatec.app.features.fcm

import ai.taldatec.app.data.remote.repository.di.RemoteRepositoryEntryPoint
import ai.taldatec.app.features.fcm.service.FcmService
import android.os.Looper
import android.provider.Settings
import androidx.work.impl.WorkManagerImpl
import config.ConfigModule
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Firebase hands the app a new push token (FcmService.onNewToken), which reaches the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FcmServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: Process
    private val log = mutableListOf<String>()

    @Before
    fun startServer() {
        server = ProcessBuilder("python3", File("stubs/server.py").absolutePath, "--port", "0").start()
        System.setProperty(ConfigModule.BASE_URL_PROPERTY, server.inputStream.bufferedReader().readLine().removePrefix("listening on "))
        Thread { server.errorStream.bufferedReader().forEachLine { synchronized(log) { log += it } } }.apply { isDaemon = true }.start()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d41e3a7b8")
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    @After
    fun stopServer() {
        System.clearProperty(ConfigModule.BASE_URL_PROPERTY)
        server.destroy()
        server.waitFor()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun aNewPushTokenReachesTheServer() {
        runBlocking { EntryPointAccessors.fromApplication(app, RemoteRepositoryEntryPoint::class.java).remoteRepository().signInGuest() }
        Robolectric.buildService(FcmService::class.java).create().get().onNewToken("push-token-1")
        val until = System.currentTimeMillis() + 20_000
        while (synchronized(log) { log.none { it.endsWith(": push-token-1") } }) {
            check(System.currentTimeMillis() < until) { "the token did not reach the server: $log" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
