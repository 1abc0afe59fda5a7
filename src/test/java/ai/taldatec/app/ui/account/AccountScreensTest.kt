package ai.taldatec.app.ui.account

import ai.taldatec.app.StandInSession
import ai.taldatec.app.R
import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.module.session.work.SessionRefreshWorker
import androidx.work.ListenableWorker
import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.data.remote.repository.di.RemoteRepositoryEntryPoint
import ai.taldatec.app.ui.home.HomeActivity
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CacheEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.internal.FacebookInitProvider
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import config.ConfigModule
import credentials.StandInCredentialManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.robolectric.shadows.ShadowToast

/** Each account job through its screens, against the local stand-in server (stubs/server.py). */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    private lateinit var server: Process
    private val mails = mutableListOf<String>()
    private val app get() = RuntimeEnvironment.getApplication()
    private val users: UserManager get() = EntryPointAccessors.fromApplication(app, CacheEntryPoint::class.java).userManager()
    private val remote: RemoteRepository get() = EntryPointAccessors.fromApplication(app, RemoteRepositoryEntryPoint::class.java).remoteRepository()

    @Before
    fun startServer() {
        server = StandInSession.startServer(app) { synchronized(mails) { mails += it } }
    }

    @After
    fun stopServer() {
        screens.forEach { it.pause().stop().destroy() }
        StandInSession.stop(server)
    }

    @Test
    fun registering() {
        val screen = open(RegisterActivity::class.java)
        screen.binding.firstNameInput.setText("Ada")
        screen.binding.lastNameInput.setText("Lovelace")
        screen.binding.emailInput.setText(EMAIL)
        screen.binding.passwordInput.setText(PASSWORD)
        screen.binding.btnActSignUp.performClick()
        assertEquals(VerifyEmailActivity::class.java.name, nextScreen(screen).component?.className)
        assertEquals(EMAIL, users.user?.email)
    }

    @Test
    fun theMailedVerificationLinkOpensTheAppAndReachesHome() {
        runBlocking { remote.register(EMAIL, PASSWORD, "Ada", "Lovelace") }
        val screen = deepLink(mailedLink("Verify"))
        assertEquals(VerifyEmailActivity::class.java, screen.javaClass)
        assertEquals(HomeActivity::class.java.name, nextScreen(screen).component?.className)
        assertEquals(false, users.user?.verificationRequired)
    }

    @Test
    fun signingInWithEmail() {
        verifiedAccount()
        runBlocking { remote.logout() }
        val screen = open(SignInActivity::class.java)
        screen.binding.divider.performClick()
        val login = start(nextScreen(screen)) as LoginActivity
        login.binding.emailInput.setText(EMAIL)
        login.binding.passwordInput.setText(PASSWORD)
        login.binding.signInButton.performClick()
        assertEquals(HomeActivity::class.java.name, nextScreen(login).component?.className)
    }

    @Test
    fun aWrongPasswordIsRefusedOnScreen() {
        verifiedAccount()
        runBlocking { remote.logout() }
        val login = open(LoginActivity::class.java)
        login.binding.emailInput.setText(EMAIL)
        login.binding.passwordInput.setText("not-the-pass")
        login.binding.signInButton.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(true, "These credentials do not match our records." in texts(ShadowDialog.getLatestDialog().window!!.decorView))
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun signingOut() {
        verifiedAccount()
        val home = open(HomeActivity::class.java)
        drainStarted(home)
        home.binding.navigation.logoutItem.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.first_button)!!.performClick()
        assertEquals(SignInActivity::class.java.name, nextScreen(home).component?.className)
        assertNull(users.token)
    }

    @Test
    fun resettingThePasswordThroughTheMailedLink() {
        runBlocking { remote.register(EMAIL, PASSWORD, "Ada", "Lovelace"); remote.logout() }
        val forgot = open(ForgotPasswordActivity::class.java)
        forgot.binding.emailInput.setText(EMAIL)
        forgot.binding.submitButton.performClick()
        assertEquals(ResetLinkActivity::class.java.name, nextScreen(forgot).component?.className)

        val reset = deepLink(mailedLink("Reset")) as ResetPasswordActivity
        reset.binding.passwordInput.setText(NEW_PASSWORD)
        reset.binding.confirmPasswordInput.setText(NEW_PASSWORD)
        reset.binding.button.performClick()
        assertEquals(SignInActivity::class.java.name, nextScreen(reset).component?.className)
        assertEquals(true, runBlocking { remote.login(EMAIL, NEW_PASSWORD) } is ApiResult.Success)
    }

    @Test
    fun editingTheName() {
        verifiedAccount()
        val screen = open(UpdateInfoActivity::class.java)
        assertEquals("Ada", screen.binding.firstNameInput.text.toString())
        screen.binding.firstNameInput.setText("Augusta Ada")
        screen.binding.saveUpdatesButton.performClick()
        waitFor { screen.isFinishing }
        assertEquals("Augusta Ada", users.user?.firstName)
    }

    @Test
    fun changingThePassword() {
        verifiedAccount()
        val screen = open(ChangePasswordActivity::class.java)
        screen.binding.firstInput.setText(PASSWORD)
        screen.binding.secondInput.setText(NEW_PASSWORD)
        screen.binding.thirdInput.setText(NEW_PASSWORD)
        screen.binding.saveButton.performClick()
        waitFor { screen.isFinishing }
        assertEquals(true, runBlocking { remote.login(EMAIL, NEW_PASSWORD) } is ApiResult.Success)
    }

    @Test
    fun continuingAsGuest() {
        val screen = open(SignInActivity::class.java)
        screen.binding.warningText.performClick()
        assertEquals(HomeActivity::class.java.name, nextScreen(screen).component?.className)
        assertEquals(true, users.user?.isGuest)
    }

    @Test
    fun switchingTheLanguage() {
        val screen = open(SignInActivity::class.java)
        screen.binding.hint.performClick()
        var item: View? = null
        waitFor {
            item = ShadowDialog.getLatestDialog()?.window?.decorView?.let { picker -> find(picker) { it is TextView && it.text.endsWith("Español") } }
            item != null
        }
        while (item!!.parent !is RecyclerView) item = item!!.parent as View
        item!!.performClick()
        val again = start(nextScreen(screen))
        assertEquals(SignInActivity::class.java, again.javaClass)
        assertEquals("es", again.resources.configuration.locales[0].language)
    }

    @Test
    fun theSignInFormRefusesAnEmptyAddressAndChecksEachFieldBeforeSending() {
        val login = open(LoginActivity::class.java)
        fun errors(email: String, password: String): List<CharSequence?> {
            login.binding.emailInput.setText(email)
            login.binding.passwordInput.setText(password)
            login.binding.signInButton.performClick()
            return listOf(login.binding.emailLayout.error, login.binding.passwordLayout.error)
        }
        val required = login.getString(R.string.validation_required)
        assertEquals(listOf(required, null), errors("", PASSWORD))
        assertEquals(listOf(login.getString(R.string.validation_email), required), errors("ada@", ""))
        assertEquals(listOf(null, login.getString(R.string.validation_too_short, 8)), errors(EMAIL, "short"))
        assertEquals(listOf(null, login.getString(R.string.validation_too_long, 16)), errors(EMAIL, "x".repeat(17)))
        // nothing was sent
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun anAddressToVerifyLeadsToTheVerifyScreenAndAVerifiedOnesLinkStraightHome() {
        runBlocking { remote.register(EMAIL, PASSWORD, "Ada", "Lovelace"); remote.logout() }
        val login = open(LoginActivity::class.java)
        login.binding.emailInput.setText(EMAIL)
        login.binding.passwordInput.setText(PASSWORD)
        login.binding.signInButton.performClick()
        assertEquals(VerifyEmailActivity::class.java.name, nextScreen(login).component?.className)

        // the link of the signed-in user, verified already: home, with no request
        val link = verifiedAccount(registered = true)
        server.destroy()
        assertEquals(HomeActivity::class.java.name, nextScreen(deepLink(link)).component?.className)
    }

    @Test
    fun aSessionTheServerNoLongerTakesEndsAtSignIn() {
        verifiedAccount()
        users.setToken("expired-token")
        // the verify screen refreshes the user when it shows
        val screen = open(VerifyEmailActivity::class.java)
        assertEquals(SignInActivity::class.java.name, nextScreen(screen).component?.className)
        waitFor { users.token == null }
    }

    @Test
    fun signingInWithGoogle() {
        val screen = open(SignInActivity::class.java)
        // no Google account on the device: Credential Manager finds no credential
        screen.binding.saveButton.performClick()
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(true, texts(ShadowToast.getLatestToast().view!!).any { it.startsWith("Google Sign-In failed") })

        System.setProperty(StandInCredentialManager.ACCOUNT_PROPERTY, "grace@example.org")
        try {
            screen.binding.saveButton.performClick()
            assertEquals(HomeActivity::class.java.name, nextScreen(screen).component?.className)
        } finally {
            System.clearProperty(StandInCredentialManager.ACCOUNT_PROPERTY)
        }
        assertEquals("grace@example.org", users.user?.email)
        assertEquals(true, synchronized(mails) { mails.any { "api/social-login" in it } })
    }

    @Test
    fun signingInWithFacebook() {
        // Android creates the manifest's providers as the app's process starts, Robolectric only on a query: the SDK's initialises it
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val screen = open(SignInActivity::class.java)
        screen.binding.errorText.performClick()
        val login = shadowOf(screen).nextStartedActivity
        assertEquals(FacebookActivity::class.java.name, login.component?.className)

        // Facebook's login screen answers with the user's access token (one that the stand-in issued)
        @Suppress("DEPRECATION")
        val request = login.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val token = post("stub/social-token", JSONObject().put("provider", "facebook").put("email", EMAIL)).getJSONObject("data").getString("token")
        val access = AccessToken(token, request.applicationId, "1843", request.permissions, null, null, AccessTokenSource.WEB_VIEW, null, null, null)
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK,
            Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, access)))
        assertEquals(HomeActivity::class.java.name, nextScreen(screen).component?.className)
        assertEquals(EMAIL, users.user?.email)
    }

    @Test
    fun homeKeepsTheSessionFreshAndItsRefreshEndsTheSessionOnceThePasswordChangedElsewhere() {
        verifiedAccount()
        val home = open(HomeActivity::class.java)
        drainStarted(home)
        var work: WorkInfo? = null
        waitFor { WorkManager.getInstance(app).getWorkInfosForUniqueWork("SessionRefreshWorker").get().firstOrNull { it.state == WorkInfo.State.ENQUEUED }.also { work = it } != null }

        // on another device: signed in, the password changed, which ends the other sessions
        val other = post("api/login", JSONObject().put("email", EMAIL).put("password", PASSWORD)).getJSONObject("data").getString("token")
        post("api/change-password", JSONObject().put("current_password", PASSWORD).put("new_password", NEW_PASSWORD), other)

        // the refresh's next run, as WorkManager makes and runs it (its period does not come in a test)
        val worker = StandInSession.worker(app as TaldaTecApp, work!!.tags.single { it == SessionRefreshWorker::class.java.name })
        assertEquals(ListenableWorker.Result.failure(), runBlocking { (worker as SessionRefreshWorker).doWork() })
        assertEquals(SignInActivity::class.java.name, nextScreen(home).component?.className)
        assertNull(users.token)
    }

    // region helpers

    /** An account whose address is verified, signed in on the app; gives the verification link. */
    private fun verifiedAccount(registered: Boolean = false): String = runBlocking {
        if (!registered) remote.register(EMAIL, PASSWORD, "Ada", "Lovelace")
        val link = mailedLink("Verify")
        val uri = Uri.parse(link)
        remote.verifyEmail(uri.pathSegments[2], uri.pathSegments[3], uri.getQueryParameter("expires")!!, uri.getQueryParameter("signature")!!)
        link
    }

    /** The screens a test opened, destroyed after it so none keeps observing the app's shared state. */
    private val screens = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> open(type: Class<T>): T = Robolectric.buildActivity(type, Intent(app, type)).setup().also { screens += it }.get()

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().also { screens += it }.get()

    /** Opens a link as the system does: the activity whose intent filter in the manifest takes it. */
    private fun deepLink(link: String): Activity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        return start(intent.setClassName(info.packageName, info.name))
    }

    /** Runs the main looper until [from] starts another screen. */
    private fun nextScreen(from: Activity): Intent {
        var next: Intent? = null
        waitFor { (shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity).also { next = it } != null }
        return next!!
    }

    /** Lets [screen] settle and forgets the screens it opened on its own (HomeActivity's paywall). */
    private fun drainStarted(screen: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(screen).nextStartedActivity != null || shadowOf(app).nextStartedActivity != null) Unit
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** A request to the stand-in from elsewhere: the provider's sign-in page, or another device. */
    private fun post(path: String, body: JSONObject, token: String? = null): JSONObject {
        val connection = URL(System.getProperty(ConfigModule.BASE_URL_PROPERTY) + path).openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        return JSONObject(connection.inputStream.reader().readText())
    }

    private fun mailedLink(subject: String): String {
        var link: String? = null
        waitFor { synchronized(mails) { mails.lastOrNull { subject in it } }?.also { link = it.substringAfterLast(": ") } != null }
        return link!!
    }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    // endregion

    private companion object {
        const val EMAIL = "ada@example.org"
        const val PASSWORD = "analytical1843"
        const val NEW_PASSWORD = "difference1822"
    }
}
