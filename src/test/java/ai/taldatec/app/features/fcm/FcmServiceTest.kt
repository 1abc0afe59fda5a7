package ai.taldatec.app.features.fcm

import ai.taldatec.app.StandInSession
import ai.taldatec.app.data.remote.repository.di.RemoteRepositoryEntryPoint
import ai.taldatec.app.features.fcm.service.FcmService
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import dagger.hilt.android.EntryPointAccessors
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
        server = StandInSession.startServer(app) { synchronized(log) { log += it } }
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    @After
    fun stopServer() {
        StandInSession.stop(server)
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
