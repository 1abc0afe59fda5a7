/*
 * Builds the login screen. onCreate inflates activity_login and checks that each required child
 * view exists. It then binds the root through ActivityLoginBinding, installs the toolbar and wires
 * three buttons to LoginClickListener with different mode values. It fills the title text with two
 * links and starts collecting the view model's loginState. Hilt injection goes through injectOnce,
 * the init block registers a ContextListener, and the view model is created lazily on first read
 * of viewModel and scoped to this activity's view model store.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.data.remote.api.ApiLinks
import ai.taldatec.app.libs.design.ProgressButton
import ai.taldatec.app.libs.design.kotlin.ProgressView
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.ui.BaseActivity
import ai.taldatec.app.databinding.ActivityLoginBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts
import initializers.ActivityLazyInitializer
import kotlinx.coroutines.launch
import app.tasks.ContextListener
import R.linkifyPlaceholders

@AndroidEntryPoint
class LoginActivity : BaseActivity() {

    /**
     * Guards injectOnce so the generated component injects this activity at most once; it is set
     * before injecting, so a second call, even a reentrant one, returns early.
     */
    private var injected: Boolean = false
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityLoginBinding
    /**
     * Creates the LoginViewModel2 on the first read of viewModel, taking the store, factory and
     * creation extras from this activity at that moment. Later reads return the same instance for
     * as long as that store keeps it.
     */
    private val viewModelDelegate = ViewModelLazy(
        LoginViewModel2::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )
    /**
     * The ActivityLazyInitializer bound to this activity does not run until the value is first
     * read.
     */
    val lazyComponent = lazy(ActivityLazyInitializer(this, 10))

    val viewModel: LoginViewModel2 get() = viewModelDelegate.value

    override fun injectOnce() {
        if (!injected) {
            injected = true
            (UnsafeCasts.unsafeCast<GeneratedComponentManagerHolder>(this).generatedComponent() as LoginActivityEntryPoint)
                .injectLoginActivity(UnsafeCasts.unsafeCast<LoginActivity>(this))
        }
    }

    init {
        // Registered from the constructor so the listener is in place before the context becomes
        // available, which happens before onCreate runs.
        addOnContextAvailableListener(ContextListener(this, 4))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 2. VIEW BINDING INFLATION
        val view = layoutInflater.inflate(
            ai.taldatec.app.R.layout.activity_login,
            null,
            false
        )
        // Each lookup below fails fast with a NullPointerException naming the missing resource;
        // for example, a layout without R.id.appbar stops here before binding. The appbar,
        // progress_view and scrollview results are only checked, not kept.
        val idAppbar = ai.taldatec.app.R.id.appbar
        ViewBindings.findChildViewById<AppBarLayout>(view, idAppbar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(idAppbar)
            )

        val idFragmentContainer = ai.taldatec.app.R.id.container
        val fragmentContainer = ViewBindings.findChildViewById<FrameLayout>(view, idFragmentContainer)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(idFragmentContainer)
            )

        // The layout IDs, not the variable names, decide which view is fetched: email_input and
        // email_layout land in the password variables, while password_input and password_layout
        // land in the username ones.
        val idPassword = ai.taldatec.app.R.id.email_input
        val passwordEditText = ViewBindings.findChildViewById<TextInputEditText>(view, idPassword)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(idPassword)
            )

        val idPasswordWrapper = ai.taldatec.app.R.id.email_layout
        val passwordWrapper = ViewBindings.findChildViewById<TextInputLayout>(view, idPasswordWrapper)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(idPasswordWrapper)
            )

        val idForgotPasswordButton = ai.taldatec.app.R.id.forgot_password_button
        val forgotPasswordButton = ViewBindings.findChildViewById<MaterialButton>(view, idForgotPasswordButton)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(idForgotPasswordButton)
            )

        // The view with ID sign_in_button is held as forgotPasswordSmall; binding.signInButton
        // later reaches that same view.
        val idForgotPasswordButtonSmall = ai.taldatec.app.R.id.sign_in_button
        val forgotPasswordSmall = ViewBindings.findChildViewById<MaterialButton>(view, idForgotPasswordButtonSmall)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(idForgotPasswordButtonSmall)
            )

        val idProgressButton = ai.taldatec.app.R.id.login_button
        val progressButton = ViewBindings.findChildViewById<ProgressButton>(view, idProgressButton)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(idProgressButton)
            )

        val idUsername = ai.taldatec.app.R.id.password_input
        val usernameEditText = ViewBindings.findChildViewById<TextInputEditText>(view, idUsername)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(idUsername)
            )

        val idUsernameWrapper = ai.taldatec.app.R.id.password_layout
        val usernameWrapper = ViewBindings.findChildViewById<TextInputLayout>(view, idUsernameWrapper)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(idUsernameWrapper)
            )

        val idProgressView = ai.taldatec.app.R.id.progress_view
        ViewBindings.findChildViewById<ProgressView>(view, idProgressView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(idProgressView)
            )

        val idScrollview = ai.taldatec.app.R.id.scrollview
        ViewBindings.findChildViewById<ScrollView>(view, idScrollview)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(idScrollview)
            )

        val idRegisterButton = ai.taldatec.app.R.id.register_button
        val registerButton = ViewBindings.findChildViewById<MaterialButton>(view, idRegisterButton)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(idRegisterButton)
            )

        val idToolbar = ai.taldatec.app.R.id.toolbar
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, idToolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(idToolbar)
            )

        val idTxtTitle = ai.taldatec.app.R.id.txt_title
        val titleTextView = ViewBindings.findChildViewById<MaterialTextView>(view, idTxtTitle)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(idTxtTitle)
            )

        // The inflated root must be a CoordinatorLayout; any other root type makes this cast throw
        // ClassCastException.
        val rootView = view as CoordinatorLayout

        // 3. INITIALIZE SHAPE MODEL STATE (BINDING)
        binding = ActivityLoginBinding.bind(rootView)

        // The same root that was just bound becomes the content view, so every binding field
        // refers to a view that is on screen.
        setContentView(rootView)

        // 5. TOOLBAR SETUP
        setSupportActionBar(binding.toolbar)

        // 6. WINDOW INSETS HANDLING
        val actualRoot = binding.root
        actualRoot.applySystemBarsPadding()

        // 7. EVENT LISTENERS
        binding.registerButton.setOnClickListener(
            LoginClickListener(this, 0)
        )

        // Uses the same listener class as the register button, told apart only by the mode value:
        // 1 here, 2 for sign_in_button below, 0 for register.
        binding.forgotPasswordButton.setOnClickListener(
            LoginClickListener(this, 1)
        )

        binding.signInButton.setOnClickListener(
            LoginClickListener(this, 2)
        )

        // 8. TEXT LINKIFICATION
        val localizedUrls = with(ApiLinks) { arrayOf(
            "/terms-and-conditions".localeUrl(this@LoginActivity),
            "/privacy-policy".localeUrl(this@LoginActivity)
        ) }
        // The two URLs are passed in array order, terms first and privacy policy second, each
        // built by ApiLinks.localeUrl from this activity.
        binding.txtTitle.linkifyPlaceholders(
            *localizedUrls
        )

        // 9. LIFECYCLE OBSERVATION
        val uiFlow = viewModel.loginState
        // lifecycleScope cancels this coroutine when the activity is destroyed, so collection of
        // loginState stops with it; a recreated activity launches a new one against the view model
        // kept in the store.
        lifecycleScope.launch {
            this@LoginActivity.LoginStateCollector(uiFlow, this@LoginActivity)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
