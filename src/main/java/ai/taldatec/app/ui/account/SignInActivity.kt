/*
 * Sign-in screen. It offers Google and Facebook sign-in through SignInClickListener, an Apple
 * button that only shows a failure toast, and a language picker. Choosing a language saves it,
 * marks the core catalog stale, and restarts the activity with the same intent, so a guest-upgrade
 * launch keeps its wording. The first language shown is the saved one, then the device's, then
 * English. Login results arrive through SignInLifecycleCollector, which reads
 * viewModel.publicLoginState. Facebook results depend on onActivityResult forwarding each result
 * to callbackManager.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.R
import ai.taldatec.app.data.cache.store.ConfigStore
import ai.taldatec.app.data.remote.api.ApiLinks
import ai.taldatec.app.module.corecatalog.data.CoreCatalogRepository
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.facebook.CallbackManager
import dagger.hilt.android.AndroidEntryPoint
import app.dispatch.SearchableDropdown
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.language.Language
import app.selection.SelectionListener
import app.items.ContactItem
import R.linkifyPlaceholders
import ai.taldatec.app.databinding.ActivitySignInBinding
import app.language.LanguageCatalog
import credentials.CredentialManagerProvider
import app.dialog.showToast
import java.util.Locale

@AndroidEntryPoint
class SignInActivity : HiltInjectedActivity(0) , SelectionListener {


    lateinit var binding: ActivitySignInBinding
    @Inject
    lateinit var configStore: ConfigStore
    @Inject
    lateinit var catalogRepo: CoreCatalogRepository

    /**
     * Narrows the picker's list to items matching the typed query.
     */
    override fun onQuery(picker: SearchableDropdown?, query: String?) {
        picker?.filter(query, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySignInBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        binding.rootLayout.applySystemBarsPadding()
        catalogRepo.ensureLoaded()


        // Runs in viewModelScope, so this config load is not cancelled when the activity alone is
        // destroyed.
        viewModel.viewModelScope.launch {
            ConfigLoader(viewModel)()
        }
        // The options are set before setSelection, so the initial language can be found among
        // them.
        languagePicker.setOptions(availableLanguages)

        // Saved language, else the device language, else English
        val initial = appSettings.getLanguage()
            ?: availableLanguages.firstOrNull { it.androidCode == Locale.getDefault().language }
            ?: availableLanguages.firstOrNull { it.androidCode == "en" }

        languagePicker.setSelection(initial)
        // Only a launch with action ACTION_SIGN_IN_GUEST_UPGRADE swaps in the upgrade texts and
        // hides errorText.
        if (isGuestUpgrade()) {
            binding.errorText.visibility = View.GONE
            binding.secondaryText.visibility = View.VISIBLE
            binding.secondaryText.setText(R.string.guest_banner_upgrade_title)
            binding.primaryText.setText(R.string.guest_banner_upgrade_cta)
        }
        // The view names do not match the providers: saveButton starts Google, errorText starts
        // Facebook, and syncButton starts Apple.
        binding.saveButton.setOnClickListener {
            doGoogleSignIn()
        }
        binding.errorText.setOnClickListener {
            doFacebookSignIn()
        }
        binding.syncButton.setOnClickListener {
            doAppleSignIn()
        }
        binding.divider.setOnClickListener(SignInClickListener(this, 1))
        binding.warningText.setOnClickListener(SignInClickListener(this, 2))
        // Tapping the hint acts as a tap on cancelButton.
        binding.hint.setOnClickListener {
            binding.cancelButton.performClick()
        }
        // Terms comes first and privacy second, and linkifyPlaceholders receives them in that
        // order.
        val links =  with(ApiLinks) { arrayOf("/terms-and-conditions".localeUrl(this@SignInActivity),
            "/privacy-policy".localeUrl(this@SignInActivity)) }
        binding.footerText.linkifyPlaceholders(*links)

        lifecycleScope.launch {
            SignInLifecycleCollector(this@SignInActivity, viewModel.publicLoginState, this@SignInActivity)()
        }
    }


    /**
     * Restarts the screen so the chosen language takes effect.
     */
    override fun onSelection(dataPicker: SearchableDropdown, v: View, item: ContactItem) {
        val selected: Language = item as Language
        appSettings.setLanguage(selected)
        catalogRepo.markStale()
        // The intent is kept before finish so the restarted screen gets the same action, such as
        // guest upgrade.
        val intent = intent
        finish()
        // From API 34, overrideActivityTransition replaces overridePendingTransition. Animation
        // ids of 0 mean no animation, so the restart shows no transition.
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(0, 0, 0)
        } else {
            overridePendingTransition(0, 0)
        }
        startActivity(intent)
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(1, 0, 0)
        } else {
            overridePendingTransition(0, 0)
        }
    }



    val viewModel: LoginViewModel by viewModels()

    /**
     * Created on first use, so nothing is built until a sign-in needs it.
     */
    val credentialManager by lazy { CredentialManagerProvider.create(this) }

    private fun doGoogleSignIn() = SignInClickListener(this, 3).onClick(binding.saveButton)

    private fun doFacebookSignIn() = SignInClickListener(this, 0).onClick(binding.errorText)

    /** No Apple sign-in is served here: the button is refused the way a failed sign-in is shown. */
    private fun doAppleSignIn() = showToast(this, "Apple Sign-In failed: not available")

    private val availableLanguages by lazy { LanguageCatalog.getLanguages() }

    /**
     * It receives every activity result in onActivityResult, which Facebook sign-in callbacks
     * depend on.
     */
    val callbackManager by lazy { CallbackManager.Factory.create() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Built by SignInViewsProvider with selector 0 and cast to a list of views. Only getLanguages
     * reads it.
     */
    private val languageOptionsLazy = lazy {
        SignInViewsProvider(this, 0)() as List<View>
    }
    private val languagePicker by lazy {
        SignInViewsProvider(this, 1)() as SearchableDropdown
    }
    fun getLanguages(): List<View> {
        return languageOptionsLazy.value
    }
    /**
     * Reads the activity's current intent, so the answer follows whatever intent the screen holds.
     */
    fun isGuestUpgrade(): Boolean {
        return intent.action == "ACTION_SIGN_IN_GUEST_UPGRADE"
    }
}
