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
import databinding.ActivityBucketBinding
import app.dialog.DialogHelper
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ResetPasswordActivity : BaseActivity() {
    private var email: String? = null
    private var resetToken: String? = null
    private val viewModel: ResetPasswordViewModel by viewModels()

    /**
     * Passed as a Lazy, so the strength labels are built on first read and at most once per
     * activity.
     */
    private val dataLazy = lazy { PasswordUtils.passwordStrengthLabels(this) }
    private lateinit var binding: ActivityBucketBinding

    @Inject
    lateinit var userManager: UserManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBucketBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        applySystemBarsPadding(binding.root)
        handleIntent(intent)

        binding.button.setOnClickListener {
            val result = PasswordUtils.handlePasswordCheck(
                newPassInput = binding.passwordLayout ,
                confirmPassInput = binding.password,
                email = email,
                dataLazy
            )


            // A null result means the password check did not pass, and no request is made.
            if (result != null) {
                lifecycleScope.launch {
                    // resetToken is sent exactly as handleIntent left it, which is null if no
                    // complete link has arrived.
                    viewModel.loadingStateATP(result.first, result.second, resetToken)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.passwordStateView.collectLoadingIndicatorCount(
                source = this@ResetPasswordActivity,
                pbATP =  binding.btnPb0,
                rootContainerATP =  binding.rootContainer
            )
        }
    }

    /**
     * When this activity is reused, a newer link replaces the stored email and token.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }


    /**
     * The reset link's last path segment is the token and its "email" query parameter is the
     * address. Both must be present, or nothing changes.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) return

        val data: Uri? = intent.data
        if (data != null) {
            val token = data.lastPathSegment
            val emailToken = data.getQueryParameter("email")


            if (token != null && emailToken != null) {
                email = emailToken
                resetToken = token

                // Display email on screen
                binding.email.text = emailToken

                // Check if a user is currently signed in
                if (userManager.getToken() != null) {
                    val currentUser = userManager.getUser()
                    // A null user counts as a mismatch. The dialog's second action closes the
                    // screen.
                    if (currentUser?.email != emailToken) {
                        // Show "You are not the same user" message
                        DialogHelper.showBottomSheetDialogDefaults(
                            activity = this,
                            title = getString(R.string.secure_password_title),
                            action = getString(R.string.alert),
                            topImage = getString(R.string.wrong_account),
                            btnPrimaryText =  getString(R.string.ok),
                            onClickListener1 = {},
                            onClickListener2 = { finish() },
                        )
                    }
                }
            }
        }
    }
}
