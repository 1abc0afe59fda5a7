package ai.taldatec.app.ui.account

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
    val viewModel: ForgotPasswordViewModel by viewModels()

    val viewModelHolder = lazy(ActivityLazyInitializer(this, 9))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and not attached. The root becomes the content view below.
        val view = layoutInflater.inflate(2131558440, null, false)

        // Fails the same way a view binding does when a required child view is absent.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views whose result is not kept are still required, so a missing one throws before the
        // binding exists.
        ViewBindings.findChildViewById<AppBarLayout>(view, 2131362002) ?: missing(2131362002)
        val container = ViewBindings.findChildViewById<FrameLayout>(view, 2131362183) ?: missing(2131362183)
        val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131362185) ?: missing(2131362185)
        val progressButton = ViewBindings.findChildViewById<ProgressButton>(view, 2131362186) ?: missing(2131362186)
        val input = ViewBindings.findChildViewById<TextInputEditText>(view, 2131362280) ?: missing(2131362280)
        val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, 2131362281) ?: missing(2131362281)
        ViewBindings.findChildViewById<ProgressView>(view, 2131362695) ?: missing(2131362695)
        ViewBindings.findChildViewById<ScrollView>(view, 2131362841) ?: missing(2131362841)
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131363051) ?: missing(2131363051)

        // Throws ClassCastException unless the layout root is a CoordinatorLayout.
        val root = view as CoordinatorLayout
        binding = ActivityForgotPasswordBinding.bind(root)
        setContentView(root)
        setSupportActionBar(binding.toolbar as MaterialToolbar)
        binding.root.applySystemBarsPadding()
        binding.submitButton.setOnClickListener {
            viewModel.viewModelScope.launch { ForgotPasswordCollector(viewModel, binding.emailInput.text.toString()).collect() }
        }
        // Lives in lifecycleScope until destroy. State is gathered only while at least STARTED.
        lifecycleScope.launch { ForgotPasswordLifecycleCollector(this@ForgotPasswordActivity, viewModel.state, this@ForgotPasswordActivity)() }
    }
}
