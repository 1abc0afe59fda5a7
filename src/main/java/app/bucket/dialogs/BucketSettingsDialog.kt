package app.bucket.dialogs

import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.libs.design.IconifiedEditText
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.c0_2
import androidx.lifecycle.ViewModelProvider
import app.contacts.picker.ClickHandler
import app.support.AppHelpers
import app.ui.binding.ViewBinder
import app.ui.clicks.ClickDispatcher
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.UnsafeCasts
import javax.inject.Inject

/**
 * Dependencies are injected in onAttach, so settingStore is unset before the fragment is attached.
 */
@AndroidEntryPoint
class BucketSettingsDialog : DialogFragment(), GeneratedComponentManagerHolder {
    var componentContext: ContextWrapper? = null
    var contextFixDisabled: Boolean = false
    @Inject
    lateinit var settingStore: SettingStore

    var parentManager: c0_2? = null

    val lock = Any()

    @Volatile
    var cachedComponentManager: FragmentComponentManager? = null

    var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        // The flag stops injection from running twice when both onAttach overloads are called for
        // one attach.
        if(!injected) {
            injected = true
            (generatedComponent() as ConfirmCallback).injectBucketSettingsFragmentDialog(
                UnsafeCasts.unsafeCast<BucketSettingsDialog>(
                    this
                )
            )
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        componentContext.let {
            // A later attach must reach the same activity, because the context wrapper is built
            // once and never replaced.
            Preconditions.checkState(it == null || FragmentComponentManager.findActivity(it) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
            ensureContextWrapper()
            if(!injected) {
                injected = true
                (generatedComponent() as ConfirmCallback).injectBucketSettingsFragmentDialog(
                    UnsafeCasts.unsafeCast<BucketSettingsDialog>(
                        this
                    )
                )
            }

        }
    }

    override fun generatedComponent(): Any {return componentManager().generatedComponent()}

    override fun getContext(): Context? {
        // Once the fragment is detached, getContext reports null, unless the fix is disabled. In
        // that case the cached wrapper is still returned.
        if(super.getContext() == null && !contextFixDisabled) {
            return null
        }
        ensureContextWrapper()
        return this.componentContext
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())
    }

    override fun componentManager(): FragmentComponentManager {
        // This is double-checked locking. The volatile field makes the published manager visible
        // to other threads, and the lock only guards its creation.
        if (cachedComponentManager == null) synchronized (lock) {
            if (cachedComponentManager == null) {
                cachedComponentManager = FragmentComponentManager(this)
            }
        }
        return cachedComponentManager!!
    }

    fun ensureContextWrapper() {
        // The wrapper and the fix flag are both taken from the first attached context and kept for
        // the life of the fragment.
        if(componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The window feature must be requested before the dialog's content is set, or the platform
        // rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131558615, null, false)
        // missingId follows the lookup in progress, so the exception names the first view that is
        // absent. The scroll view and the last text view are only checked for presence.
        var missingId = 2131362073
        val primary = AppHelpers.findDescendantView<MaterialTextView?>(view, 2131362073)
        if (primary != null) {
            missingId = 2131362074
            val secondary = AppHelpers.findDescendantView<IconifiedEditText?>(view, 2131362074)
            if (secondary != null) {
                missingId = 2131362072
                val tertiary = AppHelpers.findDescendantView<TextInputLayout?>(view, 2131362072)
                if (tertiary != null) {
                    missingId = 2131362133
                    val quaternary = AppHelpers.findDescendantView<MaterialButton?>(view, 2131362133)
                    if (quaternary != null) {
                        missingId = 2131362775
                        val quinary = AppHelpers.findDescendantView<MaterialButton?>(view, 2131362775)
                        if (quinary != null) {
                            missingId = 2131362841
                            if ((AppHelpers.findDescendantView<NestedScrollView?>(view, 2131362841) != null)) {
                                missingId = 2131363049
                                if ((AppHelpers.findDescendantView<MaterialTextView?>(view, 2131363049) != null)) {
                                    val binderV =
                                        ViewBinder(view as LinearLayout, primary, secondary, tertiary, quaternary, quinary)

                                    // The watcher is added before setText, so loading the stored
                                    // separator already fills the preview and helper text.
                                    secondary.addTextChangedListener(SeparatorTextWatcher(binderV, this))
                                    secondary.setText(settingStore.messageSeparator)

                                    quaternary.setOnClickListener(ClickDispatcher(this, 28))
                                    quinary.setOnClickListener(ClickHandler(9, binderV, this))

                                    return view

                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val defaultLayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views are inflated through the Hilt context wrapper rather than the plain activity
        // context.
        return defaultLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultLayoutInflater, this))
    }

}
