package ai.taldatec.app.ui.account

import ai.taldatec.app.StandInSession
import ai.taldatec.app.data.remote.api.responses.SignInResponse
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.BaseActivity
import app.ui.errors.ApiErrorResult
import app.ui.errors.ApiSuccessResult
import app.ui.errors.AuthIdle
import app.ui.errors.AuthLoading
import app.ui.errors.AuthResult
import kotlinx.coroutines.flow.MutableStateFlow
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

/** A screen of the app, to get the account view models from Hilt as the account screens do. */
class AccountScreenHost : BaseActivity()

/**
 * The account requests through the view models that Hilt gives a screen, against the local
 * stand-in for the server (stubs/server.py).
 */
@RunWith(RobolectricTestRunner::class)
class AccountRequestsTest {

    private lateinit var server: Process
    private val mails = mutableListOf<String>()
    private lateinit var provider: ViewModelProvider

    @Before
    fun startServer() {
        server = StandInSession.startServer(RuntimeEnvironment.getApplication()) { synchronized(mails) { mails += it } }
        provider = ViewModelProvider(Robolectric.buildActivity(AccountScreenHost::class.java).setup().get())
    }

    @After
    fun stopServer() {
        StandInSession.stop(server)
    }

    @Test
    fun aNewAccountMustVerifyItsAddressAndTheMailedLinkVerifiesIt() {
        val signUp = get<SignUpViewModel>()
        signUp.signUp(EMAIL, PASSWORD, "Ada", "Lovelace")
        val registered = resultOf(signUp.loginStateFlow) as ApiSuccessResult<*>
        assertEquals(true, (registered.data as SignInResponse).user?.verificationRequired)

        // The link as mailed: /email/verify/{id}/{hash}?expires=...&signature=...
        val link = Uri.parse(mailedLink("Verify"))
        val verify = get<ProfileEditViewModel>()
        verify.verifyEmailAddress(
            link.pathSegments[2], link.pathSegments[3],
            link.getQueryParameter("expires")!!, link.getQueryParameter("signature")!!
        )
        val verified = resultOf(verify.emailState) as ApiSuccessResult<*>
        assertEquals(false, (verified.data as SignInResponse).user?.verificationRequired)
    }

    @Test
    fun anEmptyAddressAndAWrongPasswordAreRefused() {
        val login = get<LoginViewModel2>()
        login.signIn("", PASSWORD)
        val empty = resultOf(login.loginState) as ApiErrorResult
        assertEquals(listOf("email"), empty.fieldErrors?.map { it.name })

        val signUp = get<SignUpViewModel>()
        signUp.signUp(EMAIL, PASSWORD, "Ada", "Lovelace")
        assertTrue(resultOf(signUp.loginStateFlow) is ApiSuccessResult<*>)
        login.signIn(EMAIL, "not-the-password")
        assertEquals("These credentials do not match our records.", (resultOf(login.loginState) as ApiErrorResult).message)
        login.signIn(EMAIL, PASSWORD)
        assertTrue(resultOf(login.loginState) is ApiSuccessResult<*>)
    }

    private inline fun <reified T : ViewModel> get(): T = provider[T::class.java]

    /** Runs the main looper until the request's state is its result, and sets it back to idle as a screen does. */
    private fun resultOf(state: MutableStateFlow<AuthResult<*>>): AuthResult<*> {
        val end = System.currentTimeMillis() + 10_000
        while (state.value == AuthIdle || state.value == AuthLoading) {
            check(System.currentTimeMillis() < end) { "no result" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return state.value.also { state.value = AuthIdle }
    }

    private fun mailedLink(subject: String): String {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            synchronized(mails) { mails.lastOrNull { subject in it } }?.let { return it.substringAfterLast(": ") }
            check(System.currentTimeMillis() < end) { "no mail" }
            Thread.sleep(10)
        }
    }

    private companion object {
        const val EMAIL = "ada@example.org"
        const val PASSWORD = "analytical-engine"
    }
}
