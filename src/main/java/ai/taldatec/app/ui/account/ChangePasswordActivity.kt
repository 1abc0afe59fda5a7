/*
 * Shows the change-password screen: inflates its layout, checks that each required child view
 * exists, binds it and installs it as content. Tapping save reads the first two text inputs at
 * that moment and launches ChangePasswordFlowCollector in the view model's scope. In parallel, the
 * activity's lifecycle scope runs ChangePasswordStateCollector over the view model's stateFlow.
 * The binding must be assigned before the click listener is set, since the listener reads it.
 */
package ai.taldatec.app.ui.account

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.ProgressButton
import ai.taldatec.app.libs.design.kotlin.ProgressView
import app.ui.BaseActivity
import initializers.ActivityLazyInitializer
import ai.taldatec.app.databinding.ActivityChangePasswordBinding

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
import com.google.android.material.textview.MaterialTextView

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChangePasswordActivity : BaseActivity() {

    lateinit var binding: ActivityChangePasswordBinding
    /**
     * Comes from the Hilt-aware default factory and survives configuration changes, so a request
     * it launches keeps running when the activity is recreated.
     */
    val viewModel: AuthViewModel by viewModels()

    val viewModelHolder = lazy(ActivityLazyInitializer(this, 8))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // There is no parent and no attach, so inflate returns the layout's own root view, which
        // is cast and bound below.
        val view = layoutInflater.inflate(R.layout.activity_change_password, null, false)

        // Fails the same way a view binding does when a required child view is absent.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup only checks that the view exists. If one is missing, it throws here with
        // that view's resource name, before bind and setContentView run.
        ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar) ?: missing(R.id.appbar)
        val firstInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.first_input) ?: missing(R.id.first_input)
        val firstInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.first_input_layout) ?: missing(R.id.first_input_layout)
        val container = ViewBindings.findChildViewById<FrameLayout>(view, R.id.container) ?: missing(R.id.container)
        val secondInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.second_input) ?: missing(R.id.second_input)
        val secondInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.second_input_layout) ?: missing(R.id.second_input_layout)
        val thirdInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.third_input) ?: missing(R.id.third_input)
        val thirdInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.third_input_layout) ?: missing(R.id.third_input_layout)
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.change_password_hint) ?: missing(R.id.change_password_hint)
        ViewBindings.findChildViewById<ProgressView>(view, R.id.progress_view) ?: missing(R.id.progress_view)
        val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.save_button) ?: missing(R.id.save_button)
        val progressButton = ViewBindings.findChildViewById<ProgressButton>(view, R.id.save_progress_button) ?: missing(R.id.save_progress_button)
        ViewBindings.findChildViewById<ScrollView>(view, R.id.scrollview) ?: missing(R.id.scrollview)
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar) ?: missing(R.id.toolbar)
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txt_title) ?: missing(R.id.txt_title)

        // The layout's root must be a CoordinatorLayout, or this cast throws ClassCastException.
        val root = view as CoordinatorLayout
        binding = ActivityChangePasswordBinding.bind(root)
        setContentView(root)
        // The bound toolbar becomes the action bar, so title and menu calls go through it.
        setSupportActionBar(binding.toolbar)
        binding.root.applySystemBarsPadding()
        // The text is read on each tap, not at setup, so each request carries the current field
        // contents. Repeated taps launch separate requests.
        binding.saveButton.setOnClickListener {
            viewModel.viewModelScope.launch { ChangePasswordFlowCollector(viewModel, binding.firstInput.text.toString(), binding.secondInput.text.toString())() }
        }
        // This runs in the activity's lifecycle scope, so it is cancelled when the activity is
        // destroyed. The activity is passed both as lifecycle owner and as target.
        lifecycleScope.launch { ChangePasswordStateCollector(this@ChangePasswordActivity, viewModel.stateFlow, this@ChangePasswordActivity)() }
    }
}
