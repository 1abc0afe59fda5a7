/*
 * Shows the forgot-password screen: inflates the layout, checks that each required child view
 * exists, binds it and installs it as content. Tapping submit reads the e-mail field and runs
 * ForgotPasswordCollector in the view model's scope. Meanwhile, ForgotPasswordLifecycleCollector
 * runs over the view model's state in the activity's lifecycle scope. The binding is assigned
 * before the listener that reads it is attached.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.ProgressButton
import ai.taldatec.app.libs.design.kotlin.ProgressView
import app.ui.BaseActivity
import initializers.ActivityLazyInitializer
import ai.taldatec.app.databinding.ActivityForgotPasswordBinding

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ScrollView

import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@AndroidEntryPoint
class ForgotPasswordActivity : BaseActivity() {

    lateinit var binding: ActivityForgotPasswordBinding
    /**
     * Obtained through Hilt's default factory and kept across configuration changes, unlike the
     * binding, which each onCreate rebuilds.
     */
    val viewModel: ForgotPasswordViewModel by viewModels()

    val viewModelHolder = lazy(ActivityLazyInitializer(this, 9))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the returned view is the layout root itself.
        val view = layoutInflater.inflate(R.layout.activity_forgot_password, null, false)

        // Fails the same way a view binding does when a required child view is absent.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // These are existence checks only: the first absent view throws with its resource name
        // before any binding or content is set.
        ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar) ?: missing(R.id.appbar)
        val container = ViewBindings.findChildViewById<FrameLayout>(view, R.id.container) ?: missing(R.id.container)
        val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.submit_button) ?: missing(R.id.submit_button)
        val progressButton = ViewBindings.findChildViewById<ProgressButton>(view, R.id.progress_button) ?: missing(R.id.progress_button)
        val input = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.email_input) ?: missing(R.id.email_input)
        val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.email_layout) ?: missing(R.id.email_layout)
        ViewBindings.findChildViewById<ProgressView>(view, R.id.progress_view) ?: missing(R.id.progress_view)
        ViewBindings.findChildViewById<ScrollView>(view, R.id.scrollview) ?: missing(R.id.scrollview)
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar) ?: missing(R.id.toolbar)

        // Throws ClassCastException if the layout root is not a CoordinatorLayout.
        val root = view as CoordinatorLayout
        binding = ActivityForgotPasswordBinding.bind(root)
        setContentView(root)
        setSupportActionBar(binding.toolbar)
        binding.root.applySystemBarsPadding()
        // The e-mail text is captured at tap time. Each tap starts a new request in
        // viewModelScope, which outlives activity recreation.
        binding.submitButton.setOnClickListener {
            viewModel.viewModelScope.launch { ForgotPasswordCollector(viewModel, binding.emailInput.text.toString()).collect() }
        }
        // Cancelled with the activity's lifecycle scope. The activity serves as both the lifecycle
        // owner and the target argument.
        lifecycleScope.launch { ForgotPasswordLifecycleCollector(this@ForgotPasswordActivity, viewModel.state, this@ForgotPasswordActivity)() }
    }
}
