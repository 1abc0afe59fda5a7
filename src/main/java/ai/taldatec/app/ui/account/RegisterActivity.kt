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
import R.TextViewHelper

/**
 * Sign-up screen with name, email and password fields.
 */
@AndroidEntryPoint
class RegisterActivity : BaseActivity() {
	private val viewModel by viewModels<SignUpViewModel>()
	private lateinit var binding: ActivityRegisterBinding
	/**
	 * Lazy because binding is only assigned in onCreate; an earlier read would throw.
	 */
	private val firstInput by lazy { RegisterFieldsProvider(binding.tilEmail) }
	private val secondInput by lazy { RegisterFieldsProvider(binding.tilPassword) }

	private class RegisterFieldsProvider(private val layout: TextInputLayout) {
		/**
		 * Empty when the layout has no EditText or no text, never null.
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
		// Both legal links are built for this context before being linked into the terms text.
		val uri1 = ApiLinks.localeUrl("/terms-and-conditions", this)
		val uri2 = ApiLinks.localeUrl("/privacy-policy", this)
		TextViewHelper
			.linkifyPlaceholders(binding.tvTerms, uri1, uri2)
		this.lifecycleScope.launch {
			// Collects only while started, so navigation and finish() never run on a stopped
			// screen.
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.loginStateFlow.collect { result ->
					if (result is ApiResult.Success<*>) {
						// Reads the email field again at this moment, so edits made after tapping
						// sign-up are what EmailActivity receives.
						EmailActivity.show(this@RegisterActivity, firstInput.value)
						finish()
					}
				}
			}
		}
	}

	private fun register() {
		val email = firstInput.value
		val password = secondInput.value
		viewModel.register(
			email,
			password,
			uri = ApiLinks.localeUrl("?verify", this)
		)
	}
}
