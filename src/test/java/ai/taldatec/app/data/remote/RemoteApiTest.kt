package ai.taldatec.app.data.remote

import ai.taldatec.app.data.cache.di.StoreModule
import ai.taldatec.app.data.cache.manager.SubscriptionManager
import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.local.database.AppDatabase
import ai.taldatec.app.data.local.database.di.DatabaseModule
import ai.taldatec.app.data.local.datasource.LocalDataSourceImpl_Factory
import ai.taldatec.app.data.remote.api.di.ApiModule
import ai.taldatec.app.data.remote.datasource.RemoteDataSourceImpl_Factory
import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.remote.repository.RemoteRepositoryImpl_Factory
import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.data.utils.intent.Broadcast
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import application.ApplicationModule
import config.ConfigModule
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The account calls through RemoteRepositoryImpl, put together as its di modules build it
 * (ConfigModule, ApiModule, RemoteDataSourceImpl, StoreModule, DatabaseModule and the Drive
 * backup manager of ApplicationModule), against the local stand-in for the server
 * (stubs/server.py), started here on a free port.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteApiTest {

    private lateinit var server: Process
    private lateinit var context: Context
    private lateinit var main: AppDatabase
    private lateinit var backup: AppDatabase
    private lateinit var userManager: UserManager
    private lateinit var subscriptionManager: SubscriptionManager
    private lateinit var repository: RemoteRepository

    @Before
    fun startServer() {
        server = ProcessBuilder("python3", File("stubs/server.py").absolutePath, "--port", "0")
            .redirectError(ProcessBuilder.Redirect.DISCARD)
            .start()
        val baseUrl = server.inputStream.bufferedReader().readLine().removePrefix("listening on ")
        System.setProperty(ConfigModule.BASE_URL_PROPERTY, baseUrl)

        context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d41e3a7b8")
        WorkManager.initialize(context, Configuration.Builder().build())

        val stores = StoreModule()
        val settingStore = stores.provideSettingStore(context)
        val persistentStore = stores.providePersistentStore(context)
        userManager = stores.provideUserManager(context, stores.provideUserStore(context), stores.provideAuthStore(context))
        subscriptionManager = stores.provideSubscriptionManager(context, stores.provideSubscriptionStore(context))
        val api = ApiModule()
        val client = api.providesOkHttpClient(
            api.providesHttpLoggingInterceptor(),
            api.providesAuthorizationHeaderInterceptor(context, userManager, settingStore, persistentStore)
        )
        val apiService = api.provideApiService(api.provideRetrofit(ConfigModule().provideApiBaseUrl(), client))
        val databases = DatabaseModule()
        main = databases.provideAppDatabase(context)
        backup = databases.provideBackupDatabase(context)
        val app = ApplicationModule()
        val driveBackupManager = app.provideDriveBackupManager(
            context, main, app.provideAccountPickerHelper(context), app.provideBackupWorkScheduler(context), settingStore
        )
        repository = RemoteRepositoryImpl_Factory.newInstance(
            context,
            RemoteDataSourceImpl_Factory.newInstance(apiService),
            LocalDataSourceImpl_Factory.newInstance(main, backup),
            userManager,
            stores.provideConfigStore(context),
            settingStore,
            stores.provideVariableStore(context),
            persistentStore,
            subscriptionManager,
            driveBackupManager
        )
    }

    @After
    fun stopServer() {
        main.close()
        backup.close()
        WorkManagerImpl.setDelegate(null)
        System.clearProperty(ConfigModule.BASE_URL_PROPERTY)
        server.destroy()
        server.waitFor()
    }

    @Test
    fun registersLogsInReadsMeAndLogsOut() = runBlocking {
        val registered = repository.register(EMAIL, PASSWORD, "Ada", "Lovelace") as ApiResult.Success
        assertEquals(true, registered.data?.newUser)
        assertEquals(true, userManager.isNewUser())

        val login = repository.login(EMAIL, PASSWORD) as ApiResult.Success
        val token = login.data?.token
        assertEquals(token, userManager.token)
        assertEquals(EMAIL, userManager.getSignInCredential()?.identifier)

        val me = repository.me() as ApiResult.Success
        assertEquals(EMAIL, me.data?.user?.email)
        assertEquals("Ada Lovelace", me.data?.user?.name)
        assertEquals(true, me.data?.user?.verificationRequired)
        assertEquals(EMAIL, userManager.user?.email)
        assertEquals(false, subscriptionManager.getUserStatus()?.isPremium)
        assertTrue(userManager.isLoggedIn())

        assertTrue(repository.logout() is ApiResult.Success)
        assertFalse(userManager.isLoggedIn())

        // The token that logged out is refused, and the app is told to sign in again.
        val told = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                told += intent.action
            }
        }, IntentFilter(Broadcast.AUTHENTICATION_ERROR))
        userManager.setToken(token)
        val afterLogout = repository.me() as ApiResult.ApiError
        assertEquals(401, afterLogout.httpCode)
        assertEquals("token_invalid", afterLogout.apiCode)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Broadcast.AUTHENTICATION_ERROR), told)
    }

    @Test
    fun refusesAWrongPasswordAndATakenAddress() = runBlocking {
        repository.register(EMAIL, PASSWORD, "Ada", "Lovelace")
        repository.logout()

        val wrong = repository.login(EMAIL, "not-the-password") as ApiResult.ApiError
        assertEquals(401, wrong.httpCode)
        assertEquals("invalid_credentials", wrong.apiCode)
        assertNull(userManager.token)

        val again = repository.register(EMAIL, PASSWORD, "Ada", "L") as ApiResult.ApiError
        assertEquals(422, again.httpCode)
        assertEquals("email", again.fieldErrors?.single()?.name)
    }

    @Test
    fun catalogueResourcesBringTheirLabelsIntoTheDatabase() = runBlocking {
        val loaded = repository.loadResources() as ApiResult.Success
        val sent = loaded.data!!.labels!!.map { it.name }

        val local = LocalDataSourceImpl_Factory.newInstance(main, backup)
        val stored = local.getLabels(true).map { it.entity?.name }
        assertTrue(sent.isNotEmpty() && sent.none { it.isNullOrEmpty() })
        assertEquals(sent.sortedBy { it }, stored.sortedBy { it })
        assertEquals(loaded.data!!.resourcesVersion, local.getResourcesVersion(true))
    }

    private companion object {
        const val EMAIL = "ada@example.org"
        const val PASSWORD = "analytical-engine"
    }
}
