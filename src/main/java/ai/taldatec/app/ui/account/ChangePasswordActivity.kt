package ai.taldatec.app.ui.account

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
    val viewModel: AuthViewModel by viewModels()

    val viewModelHolder = lazy(ActivityLazyInitializer(this, 8))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and not attached, so the root gets its layout params only when
        // setContentView runs below.
        val view = layoutInflater.inflate(2131558439, null, false)

        // Fails the same way a view binding does when a required child view is absent.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views whose result is not kept are still required, so a missing one throws before any
        // binding is built.
        ViewBindings.findChildViewById<AppBarLayout>(view, 2131362002) ?: missing(2131362002)
        val firstInput = ViewBindings.findChildViewById<TextInputEditText>(view, 2131362165) ?: missing(2131362165)
        val firstInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, 2131362166) ?: missing(2131362166)
        val container = ViewBindings.findChildViewById<FrameLayout>(view, 2131362183) ?: missing(2131362183)
        val secondInput = ViewBindings.findChildViewById<TextInputEditText>(view, 2131362193) ?: missing(2131362193)
        val secondInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, 2131362194) ?: missing(2131362194)
        val thirdInput = ViewBindings.findChildViewById<TextInputEditText>(view, 2131362595) ?: missing(2131362595)
        val thirdInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, 2131362596) ?: missing(2131362596)
        ViewBindings.findChildViewById<MaterialTextView>(view, 2131362663) ?: missing(2131362663)
        ViewBindings.findChildViewById<ProgressView>(view, 2131362695) ?: missing(2131362695)
        val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131362776) ?: missing(2131362776)
        val progressButton = ViewBindings.findChildViewById<ProgressButton>(view, 2131362779) ?: missing(2131362779)
        ViewBindings.findChildViewById<ScrollView>(view, 2131362841) ?: missing(2131362841)
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131363051) ?: missing(2131363051)
        ViewBindings.findChildViewById<MaterialTextView>(view, 2131363080) ?: missing(2131363080)

        // The layout root must be a CoordinatorLayout, or this cast throws ClassCastException.
        val root = view as CoordinatorLayout
        // The binding is assigned before setContentView because every later step reads its fields.
        binding = ActivityChangePasswordBinding.bind(root)
        setContentView(root)
        setSupportActionBar(binding.toolbar as MaterialToolbar)
        binding.root.applySystemBarsPadding()
        binding.saveButton.setOnClickListener {
            viewModel.viewModelScope.launch { ChangePasswordFlowCollector(viewModel, binding.firstInput.text.toString(), binding.secondInput.text.toString())() }
        }
        // Runs in lifecycleScope, so it ends at destroy. State is collected only between start and
        // stop, and again after each restart.
        lifecycleScope.launch { ChangePasswordStateCollector(this@ChangePasswordActivity, viewModel.stateFlow, this@ChangePasswordActivity)() }
    }
}
