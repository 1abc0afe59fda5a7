package ai.taldatec.app.ui.splash

import ai.taldatec.app.data.remote.models.account.User
import ai.taldatec.app.ui.account.SignInActivity
import ai.taldatec.app.ui.home.HomeActivity
import android.os.Looper
import android.provider.Settings
import app.callbacks.CacheEntryPoint
import config.ConfigModule
import dagger.hilt.android.EntryPointAccessors
import java.io.File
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
        server = ProcessBuilder("python3", File("stubs/server.py").absolutePath, "--port", "0").start()
        System.setProperty(ConfigModule.BASE_URL_PROPERTY, server.inputStream.bufferedReader().readLine().removePrefix("listening on "))
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d41e3a7b8")
    }

    @After
    fun stopServer() {
        System.clearProperty(ConfigModule.BASE_URL_PROPERTY)
        server.destroy()
        server.waitFor()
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
