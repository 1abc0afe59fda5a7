/*
 * Runs the verify-email screen: it shows the cached user's address and lets the user resend the
 * verification email, sign out, or follow a verification link. Links arriving through onCreate or
 * onNewIntent go to handleVerificationLink, which hides the normal controls and asks
 * ProfileEditViewModel to verify the link, or goes straight home if the current user needs no
 * verification. Resends are throttled by a 120-second countdown measured from
 * persistentStore.resendEmailTimerStart, so the countdown outlives recreation of the screen.
 * countdownRunnable reposts itself every second on the main-thread handler until time runs out,
 * and onDestroy removes it.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.R
import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.remote.models.account.User
import ai.taldatec.app.ui.home.HomeActivity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.BaseActivity
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts
import initializers.ActivityLazyInitializer
import loader.PageLoader
import dagger.hilt.android.AndroidEntryPoint
import ai.taldatec.app.databinding.ActivityVerifyEmailBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VerifyEmailActivity : BaseActivity() {

    lateinit var binding: ActivityVerifyEmailBinding
    val viewModel: ProfileEditViewModel by viewModels()
    val loadingDialog by lazy { PageLoader(this) }
    /**
     * Read through userManager on every access and may be null.
     */
    val user: User? get() = userManager.user
    @Inject
    lateinit var userManager: UserManager

    /**
     * Guards injectOnce so the entry-point injection runs at most once per instance.
     */
    private var injectedHere = false

    /** Its own entry point injects userManager with the base screen's fields. */
    override fun injectOnce() {
        if (!injectedHere) {
            injectedHere = true
            (UnsafeCasts.unsafeCast<GeneratedComponentManagerHolder>(this).generatedComponent() as VerifyEmailActivityEntryPoint)
                .injectVerifyEmailActivity(this)
        }
    }

    /** The views a request disables. */
    val inputViews by lazy(ActivityLazyInitializer(this, 14))

    var userId: String? = null
    /**
     * True only when a user is cached and the link's user id equals that user's id as text, so a
     * null userId never matches.
     */
    fun isLinkForCurrentUser(): Boolean = user != null && userId == user?.id.toString()

    /**
     * The resend countdown length, and the minimum age of the stored start before the neutral
     * button resends.
     */
    val resendTimeoutSeconds = 120
    val handler = Handler(Looper.getMainLooper())
    var secondsRemaining = resendTimeoutSeconds

    val countdownRunnable = object : Runnable {
        override fun run() {
            val maxRetry = resendTimeoutSeconds
            // Elapsed whole seconds, truncated. For example, 45.9 s elapsed gives 45, leaving 75
            // of 120.
            val intervalSeconds = ((System.currentTimeMillis() - persistentStore.resendEmailTimerStart) / 1000).toInt()
            secondsRemaining = maxRetry - intervalSeconds
            if (secondsRemaining > 0) {
                val resendText = "${getString(R.string.action_retry)} (${secondsRemaining}s)"
                binding.neutralButton.text = resendText
                // Reschedules itself one second later; the chain stops only when time is up or
                // onDestroy clears the handler.
                handler.postDelayed(this, 1000)
            } else {
                // Once the stored start is 120 s or more in the past, the button is enabled and
                // shows the plain retry label.
                binding.neutralButton.isEnabled = true
                binding.neutralButton.text = getString(R.string.action_retry)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerifyEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        applyMargins(this, binding.root)

        // Registers the same action name that handleNewIntent checks for.
        broadcastHelper.register("BROADCAST_AUTHENTICATION_ERROR")

        val subtitle = getString(R.string.verify_email_subtitle_3, user?.email)
        // With no cached user, the format gets null, which string formatting prints as the word
        // null.
        binding.message.text = Html.fromHtml(subtitle, Html.FROM_HTML_MODE_LEGACY)

        binding.positiveButton.setOnClickListener { v ->
            val email = user?.email ?:return@setOnClickListener
            viewModel.resendVerificationEmail(email)
        }

        binding.neutralButton.setOnClickListener { v ->
            // The button closes the screen until a resend countdown has run out; then it resends.
            val start = persistentStore.resendEmailTimerStart
            val email = user?.email
            // For example, a start 30 s ago gives 30000 < 120000, so the screen closes. A start of
            // zero or less means no stored countdown, which also closes it.
            if (email == null || start <= 0 || System.currentTimeMillis() - start < resendTimeoutSeconds * 1000L) finish()
            else viewModel.resendVerificationEmail(email)
        }

        binding.negativeButton.setOnClickListener { v ->
            viewModel.signOut()
            // Sign-out is requested before the click listener handles the click.
            VerifyEmailClickListener(this, 0).onClick(v)
        }

        // Three collectors watch the first-name, email and last-name states, each bound to this
        // activity's lifecycle.
        lifecycleScope.launch { VerifyEmailLifecycleCoroutine(this@VerifyEmailActivity, viewModel.firstNameState, this@VerifyEmailActivity) }
        lifecycleScope.launch(block = VerifyEmailRepeatOnStartedCollector(this, viewModel.emailState, this))
        lifecycleScope.launch(block = VerifyEmailStateStartCollector(this, viewModel.lastNameState, this))

        // Resume a resend countdown that was started earlier
        if (user != null) {
            val resendEmailTimerStart = persistentStore.resendEmailTimerStart
            // A start of zero or less means no countdown was stored, so the button is left
            // untouched.
            if (resendEmailTimerStart > 0) {
                val intervalSeconds = ((System.currentTimeMillis() - resendEmailTimerStart) / 1000).toInt()
                // Holds the seconds still remaining. For example, a start 50 s ago gives 120 - 50
                // = 70.
                val maxRetry = resendTimeoutSeconds - intervalSeconds
                if (maxRetry > 0) {
                    secondsRemaining = maxRetry
                    // Uses post rather than postDelayed so the label updates at once; the runnable
                    // recomputes the remaining time itself.
                    handler.post(countdownRunnable)
                } else {
                    binding.neutralButton.isEnabled = true
                    binding.neutralButton.text = getString(R.string.action_retry)
                }
            }
        }

        // Handles a link that launched the screen; onNewIntent covers links that arrive while it
        // is open.
        handleVerificationLink(intent)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending countdown ticks so the runnable cannot touch the binding after
        // destruction.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleVerificationLink(intent)
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshUser()
    }

    override fun handleNewIntent(intent: Intent, action: String) {
        if ("BROADCAST_AUTHENTICATION_ERROR" == action) {
            viewModel.signOut()
            // Clearing the task leaves the sign-in screen as the only activity.
            startActivity(Intent(this, SignInActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK })
            finish()
        }
    }

    fun handleVerificationLink(intent: Intent?) {
        intent ?:return
        val data: Uri = intent.data ?:return

        // Only paths shaped email/verify/{user id}/{hash} are handled; segments past the fourth
        // are ignored.
        if (data.pathSegments.size >= 4 && data.pathSegments[0] == "email" && data.pathSegments[1] == "verify") {
            val userIdValue = data.pathSegments[2] ?:return
            val hashValue = data.pathSegments[3] ?:return
            // Both the expires and signature query parameters are required, or the link is ignored
            // with no change to the screen.
            val expires = data.getQueryParameter("expires") ?:return
            val signature = data.getQueryParameter("signature") ?:return

            // Must be stored before isLinkForCurrentUser, which compares it with the cached user.
            this.userId = userIdValue

            // The regular controls are hidden for every accepted link, whichever branch follows.
            binding.subtitle.visibility = View.GONE
            binding.caption.visibility = View.GONE
            binding.closeButton.visibility = View.GONE
            binding.buttonsLayout.visibility = View.GONE

            if (isLinkForCurrentUser()) {
                // A current user with verificationRequired equal to false goes home with no
                // request; a null or true value falls through to verification.
                if (user?.verificationRequired == false) {
                    val intent = Intent(this, HomeActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
                    startActivity(intent)
                    finish()
                    return
                }
            } else if (user != null)
                // Shown again only when a different user is signed in; with no cached user it
                // stays hidden.
                binding.subtitle.visibility = View.VISIBLE

            // Reached for every accepted link except the already-verified case, including links
            // for another account.
            viewModel.verifyEmailAddress(userIdValue, hashValue, expires, signature)
        }
    }

}
