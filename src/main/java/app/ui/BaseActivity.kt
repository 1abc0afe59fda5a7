package app.ui

import app.tasks.ContextListener
import app.tasks.SessionParams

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

import n3.J_2
import n3.v0_2

abstract class BaseActivity : SessionParams(), IntentHandler,
    GeneratedComponentManagerHolder {

    init {
        addOnContextAvailableListener(ContextListener(this, 1))
    }

    final override fun generatedComponent(): Any =
        componentManager().generatedComponent()

    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(
            this,
            super.getDefaultViewModelProviderFactory()
        )

    private val componentLock = Any()
    @Volatile private var componentManager: ActivityComponentManager? = null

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

    private val navigationLazy = lazy { PageLoader(this) }
    private val flowLazy = lazy { BroadcastEventBus() }

    val navigationControllerHolder: PageLoader
        get() = navigationLazy.value

    val flowState: BroadcastEventBus
        get() = flowLazy.value

    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    private var injected: Boolean = false

    override fun handleNewIntent(intent: Intent, tag: String) {}

    /**
     * enableEdgeToEdge runs before super.onCreate (inside setupBase). persistentStore is read only
     * after super.onCreate has dispatched the context-available listener registered in init.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        // isNavigationBarContrastEnforced exists only from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            window.isNavigationBarContrastEnforced = false
        }

        setupBase(savedInstanceState)
        ChipColors.applyLocale(
            this,
            persistentStore.language
        )
    }

    fun setupBase(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder is fetched only for a Hilt-generated application. Otherwise it stays null and
        // onDestroy skips clear().
        if (this.application is GeneratedComponentManager<*>) {
            savedStateHandleHolder = componentManager().savedStateHandleHolder
            // An invalid holder receives this activity's default creation extras before any
            // ViewModel is created.
            if (savedStateHandleHolder!!.isInvalid) {
                savedStateHandleHolder!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    /**
     * The flag makes repeat calls a no-op, so injection runs at most once per instance.
     */
    open fun injectOnce() {
        if (!injected) {
            injected = true
            (generatedComponent() as EnumMappings).injectBaseActivity(UnsafeCasts.unsafeCast(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder!!.clear()
        }
    }

    /**
     * The result always comes from super, even after handling the home item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.b()
        }
        return super.onOptionsItemSelected(item)
    }

    //region Margin Helpers

    fun View.applyFabMarginsWithAdView() {
        // The bottom margin is 56dp plus the bottom inset; the horizontal margins stay 16dp plus
        // insets.
        val verticalMargin = resources.getDimensionPixelSize(R.dimen.den_56dp)
        applyMargins(this@BaseActivity, this, verticalMargin)
    }

    fun View.applyWindowInsetsBottomMargins() {
        // Only the bottom margin tracks the inset; the other margins keep their values.
        J_2.l(this) { v, insets ->
            val sb = insets.a.f(519)
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = sb.d
            }
            v0_2.b
        }
    }

    /**
     * Insets are ignored; the bottom margin is forced to 0 on every dispatch.
     */
    fun View.removeWindowInsetsBottomMargins() {
        J_2.l(this) { v, _ ->
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = 0
            }
            v0_2.b
        }
    }

    /**
     * Overwrites all four paddings, discarding any padding set in layout.
     */
    fun View.applySystemBarsPadding() {
        J_2.l(this) { v, insets ->
            val bars = insets.a.f(519)
            v.updatePadding(
                left = bars.a,
                top = bars.b,
                right = bars.c,
                bottom = bars.d
            )
            v0_2.b
        }
    }

    companion object {
        /**
         * verticalMargin defaults to 16dp; the horizontal margin is always 16dp.
         */
        fun applyMargins(
            fragment: BaseActivity,
            view: View,
            verticalMargin: Int = view.resources.getDimensionPixelSize(R.dimen.den_16dp)
        ) {
            val horizontalMargin = view.resources.getDimensionPixelSize(R.dimen.den_16dp)
            J_2.l(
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
