package ai.taldatec.app.ui.account

import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.remote.api.ApiLinks
import ai.taldatec.app.databinding.ActivityUpdateAccountBinding
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.BaseActivity
import com.google.android.material.color.MaterialColors
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import state.AuthData
import state.AuthError
import app.ui.errors.AuthIdle
import state.AuthLoading
import R.linkifyPlaceholders

@AndroidEntryPoint
class UpdateInfoActivity : BaseActivity() {
	private val viewModel: UpdateInfoViewModel by viewModels()

	@Inject
	lateinit var userManager: UserManager
	private lateinit var binding: ActivityUpdateAccountBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityUpdateAccountBinding.inflate(layoutInflater)
		setContentView(binding.root)

		setSupportActionBar(binding.toolbar)
		applySystemBarsPadding(binding.root)
		binding.firstNameLayout.tag = "first_name"
		binding.lastNameLayout.tag = "last_name"

		// Fills the inputs only when a user is cached. Otherwise they stay empty.
		userManager.user?.let { user ->
			binding.firstNameInput.setText(user.firstName)
			binding.lastNameInput.setText(user.lastName)
		}

		binding.saveUpdatesButton.setOnClickListener {
			// Trimmed so that leading or trailing spaces never reach the view model.
			val firstName = binding.firstNameInput.text.toString().trim()
			val lastName = binding.lastNameInput.text.toString().trim()
			viewModel.updateUser(firstName, lastName)
		}

		binding.termsConditionsLabel.linkifyPlaceholders(
			ApiLinks.localeUrl("/terms-and-conditions", this),
			ApiLinks.localeUrl("/privacy-policy", this),
		)

		lifecycleScope.launch {
			// Collects only while started. On return, the flow's current value is delivered again,
			// so the button catches up.
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.updateState.collect { state ->

					when (state) {
						is AuthIdle -> Unit
						is AuthLoading -> binding.progressButton.setLoading(true)
						is AuthError -> binding.progressButton.setLoading(false)
						is AuthData -> {
							binding.progressButton.setLoading(false)
						}
					}
				}
			}
		}


	}

	/**
	 * Lazy because the theme can only be read once the activity is attached. The value is 0 if the
	 * attribute does not resolve.
	 */
	private val tintColor: Int by lazy { MaterialColors.getColor(this, com.google.android.material.R.attr.colorOnSurface, 0) }
	private val dividerColor: Int by lazy { MaterialColors.getColor(this, com.google.android.material.R.attr.colorOutline, 0) }
}
