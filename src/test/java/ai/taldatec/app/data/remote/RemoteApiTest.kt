package ai.taldatec.app.data.remote

import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.cache.manager.UserManager_Factory
import ai.taldatec.app.data.cache.store.AuthStore
import ai.taldatec.app.data.cache.store.PersistentStore
import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.data.cache.store.UserStore
import ai.taldatec.app.data.remote.api.di.ApiModule
import ai.taldatec.app.data.remote.api.requests.LoginRequest
import ai.taldatec.app.data.remote.api.requests.RegisterRequest
import ai.taldatec.app.data.remote.datasource.RemoteDataSource
import ai.taldatec.app.data.remote.datasource.RemoteDataSourceImpl_Factory
import ai.taldatec.app.data.remote.utils.ApiCall.safeApiCall
import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.data.utils.intent.Broadcast
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import config.ConfigModule
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The account calls, through the app's own Retrofit set-up (ConfigModule, ApiModule,
 * RemoteDataSourceImpl, ApiCall and the token in UserManager), against the local stand-in for the
 * server (stubs/server.py), started here on a free port.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteApiTest {

    private lateinit var server: Process
    private lateinit var context: Context
    private lateinit var userManager: UserManager
    private lateinit var remote: RemoteDataSource

    @Before
    fun startServer() {
        server = ProcessBuilder("python3", File("stubs/server.py").absolutePath, "--port", "0")
            .redirectError(ProcessBuilder.Redirect.DISCARD)
            .start()
        val baseUrl = server.inputStream.bufferedReader().readLine().removePrefix("listening on ")
        System.setProperty(ConfigModule.BASE_URL_PROPERTY, baseUrl)

        context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d41e3a7b8")
        userManager = UserManager_Factory.newInstance(context, UserStore(context), AuthStore(context))
        val api = ApiModule()
        val client = api.providesOkHttpClient(
            api.providesHttpLoggingInterceptor(),
            api.providesAuthorizationHeaderInterceptor(context, userManager, SettingStore(context), PersistentStore(context))
        )
        val apiService = api.provideApiService(api.provideRetrofit(ConfigModule().provideApiBaseUrl(), client))
        remote = RemoteDataSourceImpl_Factory.newInstance(apiService)
    }

    @After
    fun stopServer() {
        System.clearProperty(ConfigModule.BASE_URL_PROPERTY)
        server.destroy()
        server.waitFor()
    }

    @Test
    fun registersLogsInReadsMeAndLogsOut() = runBlocking {
        val registered = safeApiCall { remote.register(RegisterRequest("Ada", "Lovelace", EMAIL, PASSWORD)) }
        assertEquals(true, (registered as ApiResult.Success).data?.newUser)

        val login = safeApiCall { remote.login(LoginRequest(EMAIL, PASSWORD)) }
        userManager.setToken((login as ApiResult.Success).data?.token)

        val me = safeApiCall(context) { remote.me() } as ApiResult.Success
        assertEquals(EMAIL, me.data?.user?.email)
        assertEquals("Ada Lovelace", me.data?.user?.name)
        assertEquals(true, me.data?.user?.verificationRequired)
        assertEquals(false, me.data?.userStatus?.isPremium)

        assertTrue(safeApiCall(context) { remote.logout() } is ApiResult.Success)

        // The token that logged out is refused, and the app is told to sign in again.
        val told = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                told += intent.action
            }
        }, IntentFilter(Broadcast.AUTHENTICATION_ERROR))
        val afterLogout = safeApiCall(context) { remote.me() } as ApiResult.ApiError
        assertEquals(401, afterLogout.httpCode)
        assertEquals("token_invalid", afterLogout.apiCode)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Broadcast.AUTHENTICATION_ERROR), told)
    }

    @Test
    fun refusesAWrongPasswordAndATakenAddress() = runBlocking {
        safeApiCall { remote.register(RegisterRequest("Ada", "Lovelace", EMAIL, PASSWORD)) }

        val wrong = safeApiCall { remote.login(LoginRequest(EMAIL, "not-the-password")) } as ApiResult.ApiError
        assertEquals(401, wrong.httpCode)
        assertEquals("invalid_credentials", wrong.apiCode)
        assertNull(userManager.token)

        val again = safeApiCall { remote.register(RegisterRequest("Ada", "L", EMAIL, PASSWORD)) } as ApiResult.ApiError
        assertEquals(422, again.httpCode)
        assertEquals("email", again.fieldErrors?.single()?.name)
    }

    private companion object {
        const val EMAIL = "ada@example.org"
        const val PASSWORD = "analytical-engine"
    }
}
