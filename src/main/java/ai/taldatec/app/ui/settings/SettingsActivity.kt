/*
 * The Hilt settings screen. onCreate inflates the layout and checks each required child view in a
 * fixed order. When all are present, it binds them and wires a tab-linked pager whose pages cannot
 * be swiped. Otherwise it throws, naming the first view that is missing. injectOnce is guarded by
 * a flag so the injection runs at most once. onResume refreshes the session, and onDestroy
 * unregisters flowState.
 */
package ai.taldatec.app.ui.settings

import adapters.SettingsPagerAdapter
import ai.taldatec.app.R
import ai.taldatec.app.libs.design.StatusBar
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.ui.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts
import ai.taldatec.app.databinding.ActivitySettingsBinding
import app.tasks.ContextListener
import tabs.TabTitleStrategy

@AndroidEntryPoint
class SettingsActivity : BaseActivity() {

    /**
     * Set before injection runs, so any later call to injectOnce does nothing.
     */
    var injected = false

    companion object {

        const val NO_FLAGS = 0
    }

    lateinit var binding: ActivitySettingsBinding

    init {
        // Registered during construction so the listener is in place before the context becomes
        // available in onCreate.
        addOnContextAvailableListener(ContextListener(this, 24))
    }

    /**
     * Created lazily by the viewModels delegate on first access and then kept for the activity's
     * lifetime.
     */
    val viewModel: SettingsViewModel by viewModels<SettingsViewModel>()

    // Refresh the session state each time the screen comes to the foreground.
    override fun onResume() {
        super.onResume()
        viewModel.refreshSession()
    }

    override fun injectOnce() {

        if (!injected) {

            injected = true

            // Throws ClassCastException if the generated component does not implement
            // SettingsActivityEntryPoint.
            val injector = (UnsafeCasts.unsafeCast<Any>(this) as GeneratedComponentManagerHolder)
                .generatedComponent() as SettingsActivityEntryPoint

            injector.injectSettingsActivity(UnsafeCasts.unsafeCast<SettingsActivity>(this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view: View = layoutInflater.inflate(R.layout.activity_settings, null, false)
        // Holds the ID currently being checked, and each successful lookup advances it to the next
        // ID. For example, if appbar and status_bar are found but tab_layout is not, the exception
        // names tab_layout.
        var missingId = R.id.appbar

        if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar) != null) {
            missingId = R.id.status_bar
            if (ViewBindings.findChildViewById<StatusBar>(view, R.id.status_bar) != null) {
                missingId = R.id.tab_layout
                val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
                if (tabLayout != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                    if (toolbar != null) {
                        missingId = R.id.view_pager
                        val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_pager)
                        if (viewPager != null) {

                            // The inflated root is assumed to be a CoordinatorLayout, and any
                            // other type throws ClassCastException.
                            val root = view as CoordinatorLayout
                            binding = ActivitySettingsBinding.bind(root)
                            setContentView(root)
                            // Makes the bound toolbar the activity's action bar.
                            setSupportActionBar(binding.toolbar)

                            binding.viewPager.adapter = SettingsPagerAdapter(this, 4)
                            // Keeps one page on each side of the current page created.
                            binding.viewPager.offscreenPageLimit = 1

                            // Disable user swiping between the pages.
                            binding.viewPager.isUserInputEnabled = false

                            // The mediator links tab titles and selection to the pager pages,
                            // taking titles from TabTitleStrategy.
                            val tabsPagerHelper = TabLayoutMediator(
                                binding.tabLayout,
                                binding.viewPager,
                                TabTitleStrategy(this, 16)
                            )
                            // Must come after the adapter is set, because attach throws
                            // IllegalStateException when the pager has no adapter.
                            tabsPagerHelper.attach()

                            // When the activity starts with the intent to navigate to the Backup/Restore tab (position 3),
                            // set the current item of the ViewPager2 directly.
                            if (intent.action == "ACTION_CONFIGURE_BACKUP_RESTORE_SETTINGS") {

                                // Switch to the Backup & Restore tab.
                                binding.viewPager.setCurrentItem(3, true)
                            }
                            // Leaving here on success skips the exception below.
                            return
                        }
                    }
                }
            }
        }

        // Reached only when one of the five lookups returned null, and the message names that
        // view's resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()

        flowState.unregister()
    }
}
