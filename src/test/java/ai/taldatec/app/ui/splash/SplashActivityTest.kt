package ai.taldatec.app.ui.splash

import ai.taldatec.app.StandInSession
import ai.taldatec.app.data.remote.models.account.User
import ai.taldatec.app.ui.account.SignInActivity
import ai.taldatec.app.ui.home.HomeActivity
import android.os.Looper
import app.callbacks.CacheEntryPoint
import dagger.hilt.android.EntryPointAccessors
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

/** The launcher against the local stand-in server: sign-in for a new user, home for a signed-in one. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private lateinit var server: Process

    @Before
    fun startServer() {
        server = StandInSession.startServer(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopServer() {
        StandInSession.stop(server)
    }

    @Test
    fun aSignedOutUserIsSentToSignIn() {
        assertEquals(SignInActivity::class.java.name, nextScreen())
    }

    @Test
    fun aSignedInUserIsSentHome() {
        val users = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), CacheEntryPoint::class.java).userManager()
        users.setUser(User(id = 7, email = "ada@example.com"))
        users.setToken("token-7")
        assertEquals(HomeActivity::class.java.name, nextScreen())
    }

    private fun nextScreen(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (!splash.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }
}
