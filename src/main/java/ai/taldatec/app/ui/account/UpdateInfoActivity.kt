/*
 * Lets the user edit the first and last name of the cached user. onCreate fills both inputs from
 * UserManager and, on save, sends the trimmed names to the view model in its scope; it also links
 * the terms label and starts work on the info state in the activity's lifecycle scope.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.remote.api.ApiLinks
import ai.taldatec.app.databinding.ActivityUpdateAccountBinding
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ui.BaseActivity
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import R.linkifyPlaceholders

@AndroidEntryPoint
class UpdateInfoActivity : BaseActivity() {
	val viewModel: UpdateInfoViewModel by viewModels()

	@Inject
	lateinit var userManager: UserManager
	/**
	 * Assigned in onCreate; being lateinit, any read before that throws.
	 */
	lateinit var binding: ActivityUpdateAccountBinding

	/**
	 * Makes injectOnce inject only on its first call; it is set before injecting, so later calls
	 * return at once.
	 */
	private var injectedHere = false

	/** Its own entry point injects userManager with the base screen's fields. */
	override fun injectOnce() {
		if (!injectedHere) {
			injectedHere = true
			(UnsafeCasts.unsafeCast<GeneratedComponentManagerHolder>(this).generatedComponent() as UpdateInfoActivityEntryPoint)
				.injectUpdateInfoActivity(this)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityUpdateAccountBinding.inflate(layoutInflater)
		setContentView(binding.root)

		setSupportActionBar(binding.toolbar)
		binding.root.applySystemBarsPadding()
		binding.firstNameLayout.tag = "first_name"
		binding.lastNameLayout.tag = "last_name"

		// With no cached user the inputs stay empty.
		userManager.user?.let { user ->
			binding.firstNameInput.setText(user.firstName)
			binding.lastNameInput.setText(user.lastName)
		}

		binding.saveUpdatesButton.setOnClickListener {
			// Trimmed, so "  Ann " is sent as "Ann" and blank input as an empty string.
			val firstName = binding.firstNameInput.text.toString().trim()
			val lastName = binding.lastNameInput.text.toString().trim()
			// Each tap launches one more coroutine in viewModelScope, which is not cancelled when
			// the activity is recreated.
			viewModel.viewModelScope.launch { viewModel.UpdateInfoLauncher(firstName, lastName) }
		}

		binding.termsConditionsLabel.linkifyPlaceholders(
			with(ApiLinks) { "/terms-and-conditions".localeUrl(this@UpdateInfoActivity) },
			with(ApiLinks) { "/privacy-policy".localeUrl(this@UpdateInfoActivity) },
		)

		// Tied to lifecycleScope, so this work is cancelled when the activity is destroyed.
		lifecycleScope.launch {
			UpdateInfoStateCollector(viewModel.infoState, this@UpdateInfoActivity)
		}


	}

	/**
	 * Lazy because binding is only assigned in onCreate: the views a request disables (0) and the
	 * input layouts that show field errors (1).
	 */
	val tintColor = lazy(UpdateInfoViewsProvider(this, 0))
	val dividerColor = lazy(UpdateInfoViewsProvider(this, 1))
}
