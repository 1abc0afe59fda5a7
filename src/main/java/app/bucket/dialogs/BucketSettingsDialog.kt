/*
 * Lets the user edit the message separator kept in SettingStore, with a live preview from
 * SeparatorTextWatcher. Hilt injection is done by hand: on attach a context wrapper is made once,
 * the fragment component is built lazily by componentManager, and injection runs once, guarded by
 * injected, before onCreateView reads settingStore. getContext and onGetLayoutInflater hand out
 * the component's context wrapper, so lookups and inflated views go through it. parentManager must
 * be set for close to remove the dialog.
 */
package app.bucket.dialogs

import ai.taldatec.app.R
import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.databinding.DialogBucketSettingsBinding
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import dialogs.BucketSettingsDialogEntryPoint
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.UnsafeCasts
import javax.inject.Inject

@AndroidEntryPoint
class BucketSettingsDialog : DialogFragment(), GeneratedComponentManagerHolder {
    /**
     * Made once by ensureContextWrapper and kept afterwards; the Activity overload of onAttach
     * uses it to spot a second attach with another activity.
     */
    var componentContext: ContextWrapper? = null
    var contextFixDisabled: Boolean = false
    @Inject
    lateinit var settingStore: SettingStore

    var parentManager: FragmentManager? = null

    /**
     * Guards the first creation of cachedComponentManager.
     */
    val lock = Any()

    /**
     * Volatile so the double-checked read in componentManager sees a fully built manager made on
     * another thread.
     */
    @Volatile
    var cachedComponentManager: FragmentComponentManager? = null

    /**
     * Both onAttach overloads can run during one attach, since Fragment.onAttach(Context) calls
     * onAttach(Activity); this flag keeps injection to a single run.
     */
    var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        if(!injected) {
            injected = true
            (generatedComponent() as BucketSettingsDialogEntryPoint).injectBucketSettingsFragmentDialog(
                UnsafeCasts.unsafeCast<BucketSettingsDialog>(
                    this
                )
            )
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Tests the wrapper from an earlier attach before ensureContextWrapper could create one; a
        // fragment reattached to a different activity fails the check.
        componentContext.let {
            Preconditions.checkState(it == null || FragmentComponentManager.findActivity(it) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
            ensureContextWrapper()
            if(!injected) {
                injected = true
                (generatedComponent() as BucketSettingsDialogEntryPoint).injectBucketSettingsFragmentDialog(
                    UnsafeCasts.unsafeCast<BucketSettingsDialog>(
                        this
                    )
                )
            }

        }
    }

    override fun generatedComponent(): Any {return componentManager().generatedComponent()}

    override fun getContext(): Context? {
        // Once detached, super.getContext() is null and null is returned, unless the get-context
        // fix is disabled, in which case the wrapper kept from attach is returned.
        if(super.getContext() == null && !contextFixDisabled) {
            return null
        }
        ensureContextWrapper()
        return this.componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun componentManager(): FragmentComponentManager {
        // The unsynchronized test skips the lock once the manager exists; the second test stops
        // two threads from both creating one.
        if (cachedComponentManager == null) synchronized (lock) {
            if (cachedComponentManager == null) {
                cachedComponentManager = FragmentComponentManager(this)
            }
        }
        return cachedComponentManager!!
    }

    fun ensureContextWrapper() {
        // Both fields are set only on the first call, so later calls keep the values from the
        // first attach.
        if(componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binderV = DialogBucketSettingsBinding.inflate(inflater, container, false)

        // The watcher is added before setText, so loading the stored separator also draws the
        // first preview.
        binderV.separatorInput.addTextChangedListener(SeparatorTextWatcher(binderV, this))
        binderV.separatorInput.setText(settingStore.messageSeparator)

        binderV.cancelButton.setOnClickListener { close() }
        binderV.confirmButton.setOnClickListener {
            val text = binderV.separatorInput.text
            // An empty separator is refused with an error and the dialog stays open.
            if (text != null && text.length != 0) {
                settingStore.messageSeparator = text.toString()
                close()
            } else {
                binderV.separatorLayout.error = requireContext().getString(R.string.contact_picker_input_error)
                binderV.separatorLayout.isErrorEnabled = true
            }
        }

        return binderV.root
    }

    private fun close() {
        parentManager?.let {
            it.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .remove(this)
                .commit()
            it.executePendingTransactions()
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val defaultLayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflation goes through the component's context wrapper, so views made in onCreateView
        // see that context.
        return defaultLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultLayoutInflater, this))
    }

}
