/*
 * Shows the sign-up form, reads the four text fields when the button is tapped and passes them to
 * SignUpViewModel. It calls signUpAndCollect when the launching intent's action is
 * ACTION_SIGN_IN_GUEST_UPGRADE and signUp otherwise. onCreate must assign binding before the lazy
 * field readers are first used, and it starts a collector of loginStateFlow in lifecycleScope.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.data.remote.api.ApiLinks
import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.databinding.ActivityRegisterBinding
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.BaseActivity
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import R.linkifyPlaceholders

/**
 * Sign-up screen with name, email and password fields.
 */
@AndroidEntryPoint
class RegisterActivity : BaseActivity() {
	val viewModel by viewModels<SignUpViewModel>()
	lateinit var binding: ActivityRegisterBinding
	/**
	 * Created on first access, which happens in register() after onCreate has assigned binding;
	 * reaching it earlier would throw on the uninitialized lateinit.
	 */
	private val firstInput by lazy { RegisterFieldsProvider(binding.tilEmail) }
	private val secondInput by lazy { RegisterFieldsProvider(binding.tilPassword) }

	private class RegisterFieldsProvider(private val layout: TextInputLayout) {
		/**
		 * Reads the layout's current text and gives an empty string when the layout has no
		 * EditText or its text is null.
		 */
		val value: String
			get() = layout.editText?.text?.toString().orEmpty()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityRegisterBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setSupportActionBar(binding.toolbar)
		binding.tilEmail.tag = "email"
		binding.tilPassword.tag = "password"
		binding.tilFirstName.tag = "first_name"
		binding.tilLastName.tag = "last_name"
		binding.btnActSignUp.setOnClickListener { register() }
		// Turns the two site paths into locale-aware URLs through ApiLinks, then links them into
		// the placeholders in tvTerms.
		val termsUrl = with(ApiLinks) { "/terms-and-conditions".localeUrl(this@RegisterActivity) }
		val privacyUrl = with(ApiLinks) { "/privacy-policy".localeUrl(this@RegisterActivity) }
		binding.tvTerms
			.linkifyPlaceholders(termsUrl, privacyUrl)
		this.lifecycleScope.launch(block = RegisterRepeatOnStartedCollector(this, viewModel.loginStateFlow, this))
	}

	private fun register() {
		val email = firstInput.value
		val password = secondInput.value
		val firstName = RegisterFieldsProvider(binding.tilFirstName).value
		val lastName = RegisterFieldsProvider(binding.tilLastName).value
		if (intent.action == "ACTION_SIGN_IN_GUEST_UPGRADE") viewModel.signUpAndCollect(email, password, firstName, lastName)
		else viewModel.signUp(email, password, firstName, lastName)
	}
}
