/*
 * Abstract activity base that gets its Hilt component through a lazily built manager, exposes
 * injected stores, analytics, premium and ad services, and creates a page loader and event bus on
 * first use. onCreate turns on edge-to-edge drawing, runs AppCompat creation and saved-state
 * wiring in setupBase, then applies the stored language, so injected fields must be set before
 * that last step. The remaining helpers install one window-insets listener per view that turns
 * system bar sizes into margins or padding.
 */
package app.ui

import app.tasks.ContextListener

import ai.taldatec.app.R
import ai.taldatec.app.data.cache.manager.SettingsManager
import ai.taldatec.app.data.cache.store.PersistentStore
import ai.taldatec.app.data.cache.store.SettingStore

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts

import javax.inject.Inject

import analytics.AnalyticsTracker
import app.ads.placement.BannerAdPlacer
import app.premium.PremiumGate
import loader.PageLoader
import events.BroadcastEventBus
import events.IntentHandler
import theme.ChipColors

abstract class BaseActivity : AppCompatActivity(), IntentHandler,
    GeneratedComponentManagerHolder {

    init {
        // This listener fires inside super.onCreate, which setupBase calls, so it runs before
        // applyLocale reads persistentStore.
        addOnContextAvailableListener(ContextListener(this, 1))
    }

    final override fun generatedComponent(): Any =
        componentManager().generatedComponent()

    /**
     * Wraps the default factory in Hilt's activity factory so view models got through this
     * activity can take injected dependencies.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    private val componentLock = Any()
    @Volatile private var componentManager: ActivityComponentManager? = null

    /**
     * The volatile read skips the lock once set; the second read inside the lock keeps two threads
     * from each building a manager.
     */
    final override fun componentManager(): ActivityComponentManager =
        componentManager ?: synchronized(componentLock) {
            componentManager ?: ActivityComponentManager(this).also { componentManager = it }
        }

    @Inject
    lateinit var persistentStore: PersistentStore

    @Inject
    lateinit var settingsManager: SettingsManager

    @Inject
    lateinit var settingStore: SettingStore

    @Inject
    lateinit var appEventLogger: AnalyticsTracker

    @Inject
    lateinit var premiumAccessManager: PremiumGate

    @Inject
    lateinit var adsService: BannerAdPlacer

    val appSettings: SettingsManager
        get() = settingsManager

    val adsManager: BannerAdPlacer
        get() = adsService

    private val navigationLazy = lazy { PageLoader(this) }
    /**
     * One lazy instance backs both flowState and broadcastHelper, so they return the same bus.
     */
    private val flowLazy = lazy { BroadcastEventBus().apply { context = this@BaseActivity; host = this@BaseActivity } }

    val navigationControllerHolder: PageLoader
        get() = navigationLazy.value

    val flowState: BroadcastEventBus
        get() = flowLazy.value

    val broadcastHelper: BroadcastEventBus
        get() = flowLazy.value

    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    private var injected: Boolean = false

    override fun handleNewIntent(intent: Intent, tag: String) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, which is called inside setupBase.
        enableEdgeToEdge()
        // This property exists only from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            window.isNavigationBarContrastEnforced = false
        }

        setupBase(savedInstanceState)
        // persistentStore is lateinit, so it must already be injected here; reading it unassigned
        // throws UninitializedPropertyAccessException.
        ChipColors.applyLocale(
            this,
            persistentStore.language
        )
    }

    fun setupBase(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder is kept only when the application holds a Hilt component; otherwise it stays
        // null and onDestroy skips clearing it.
        if (this.application is GeneratedComponentManager<*>) {
            savedStateHandleHolder = componentManager().savedStateHandleHolder
            if (savedStateHandleHolder!!.isInvalid) {
                savedStateHandleHolder!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    /**
     * The flag turns repeat calls into no-ops, so injection happens at most once per instance.
     */
    open fun injectOnce() {
        if (!injected) {
            injected = true
            (generatedComponent() as BaseActivityInjector).injectBaseActivity(UnsafeCasts.unsafeCast(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder!!.clear()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button goes to the back dispatcher, yet the superclass result is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    //region Margin Helpers

    fun View.applyFabMarginsWithAdView() {
        // Passes den_56dp as the bottom margin in place of the den_16dp default; side margins stay
        // den_16dp.
        val verticalMargin = resources.getDimensionPixelSize(R.dimen.den_56dp)
        applyMargins(this@BaseActivity, this, verticalMargin)
    }

    /**
     * Margins of 16dp plus the system bar insets, as for a floating button without an ad below.
     */
    fun applyWindowInsets(view: View) {
        applyMargins(this, view)
    }

    fun View.applyWindowInsetsBottomMargins() {
        // A view holds one insets listener, so this replaces any listener set earlier, including
        // the other helpers here. Returning CONSUMED leaves no insets for the view's children.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val sb = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = sb.bottom
            }
            WindowInsetsCompat.CONSUMED
        }
    }

    fun View.removeWindowInsetsBottomMargins() {
        // Keeps a listener that zeroes the margin on each insets pass, so later inset changes
        // never restore it.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, _ ->
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = 0
            }
            WindowInsetsCompat.CONSUMED
        }
    }

    fun View.applySystemBarsPadding() {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = bars.left,
                top = bars.top,
                right = bars.right,
                bottom = bars.bottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    companion object {
        /**
         * The verticalMargin default is read at call time.
         */
        fun applyMargins(
            fragment: BaseActivity,
            view: View,
            verticalMargin: Int = view.resources.getDimensionPixelSize(R.dimen.den_16dp)
        ) {
            val horizontalMargin = view.resources.getDimensionPixelSize(R.dimen.den_16dp)
            ViewCompat.setOnApplyWindowInsetsListener(
                view,
                MarginInsetsListener(
                    horizontalMargin = horizontalMargin,
                    bottomMargin = verticalMargin
                )
            )
        }
    }

    //endregion
}
