/*
 * Screen opened from a password-reset link: it reads the reset token and email from the link's
 * URI, shows the email, and sends a new password through the view model when the button is
 * pressed. A later link that reaches the same instance goes through onNewIntent to the same
 * parsing. If someone is signed in under a different email, a dialog warns about it and can close
 * the screen. Results come back through a lifecycle collector that watches the view model's
 * passwordStateView.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.R
import ai.taldatec.app.data.cache.manager.UserManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import ai.taldatec.app.databinding.ActivityResetPasswordBinding
import app.dialog.showBottomSheetDialogDefaults
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts
import initializers.ActivityLazyInitializer
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ResetPasswordActivity : BaseActivity() {
    /**
     * Both stay null until a link has given both values, and they hold the last complete link's
     * values.
     */
    private var email: String? = null
    private var resetToken: String? = null
    val viewModel: ResetPasswordViewModel by viewModels()

    val dataLazy = lazy(ActivityLazyInitializer(this, 12))
    lateinit var binding: ActivityResetPasswordBinding

    @Inject
    lateinit var userManager: UserManager

    /**
     * Set on the first injectOnce call, so later calls leave userManager as it is.
     */
    private var injectedHere = false

    /** Its own entry point injects userManager with the base screen's fields. */
    override fun injectOnce() {
        if (!injectedHere) {
            injectedHere = true
            (UnsafeCasts.unsafeCast<GeneratedComponentManagerHolder>(this).generatedComponent() as ResetPasswordActivityEntryPoint)
                .injectResetPasswordActivity(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.root.applySystemBarsPadding()
        // Must run after setContentView, because handleIntent writes into binding.email.
        handleIntent(intent)

        binding.button.setOnClickListener {
            // Nothing is sent until a complete link has given both the email and the token.
            email?.let { email ->
                resetToken?.let { token ->
                    viewModel.resetPassword(token, email, binding.passwordInput.text.toString(), binding.confirmPasswordInput.text.toString())
                }
            }
        }

        // Tied to lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            ResetPasswordLifecycleCollector(this@ResetPasswordActivity, viewModel.passwordStateView, this@ResetPasswordActivity).collect()
        }
    }

    /**
     * A new link replaces the stored email and token only if it has both parts. Otherwise the
     * earlier values stay.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }


    private fun handleIntent(intent: Intent?) {
        if (intent == null) return

        val data: Uri? = intent.data
        if (data != null) {
            // The token is the last path segment and the email is a query parameter. For a path
            // ending in /reset/abc?email=x, the token is "abc" and the email is "x".
            val token = data.lastPathSegment
            val emailToken = data.getQueryParameter("email")


            // A link that lacks either part changes nothing, and no dialog is shown.
            if (token != null && emailToken != null) {
                email = emailToken
                resetToken = token

                // Display email on screen
                binding.email.text = emailToken

                // Check if a user is currently signed in
                if (userManager.getToken() != null) {
                    // A stored token with no stored user also counts as a mismatch, because null
                    // differs from the link's email.
                    val currentUser = userManager.getUser()
                    // In the dialog, actionA does nothing and actionB finishes the activity.
                    if (currentUser?.email != emailToken) {
                        // Show "You are not the same user" message
                        showBottomSheetDialogDefaults(
                            context = this,
                            title = getString(R.string.secure_password_title),
                            subtitle = getString(R.string.alert),
                            message = getString(R.string.wrong_account),
                            btnPrimaryLabel =  getString(R.string.ok),
                            actionA = { _, _ -> },
                            actionB = { _, _ -> finish() },
                        )
                    }
                }
            }
        }
    }
}
