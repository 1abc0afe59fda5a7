/*
 * Shows the variables of a selected category in a list, with category chips, a floating action
 * button and a banner ad. onCreate builds the view holder from the inflated layout and routes the
 * adapter hooks and each view-model stream to callback objects chosen by an integer code. It then
 * starts loading. A toolbar menu action switches into selection mode, and exitSelectionMode undoes
 * it. binding is set in onCreate, so every other method needs onCreate to have run first.
 */
package ai.taldatec.app.ui.variables

import ai.taldatec.app.R
import ai.taldatec.app.data.cache.store.OnboardingStore
import ai.taldatec.app.libs.design.StatusBar
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip


import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout

import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import ui.variables.VariableListAdapter
import app.ads.AdPlacement
import app.ui.BaseActivity
import app.ui.ComponentCache
import app.ui.binding.DetailScreenViews
import chips.ChipWrapper
import chips.VariableCategoryItem
import dagger.hilt.internal.UnsafeCasts
import kotlinx.coroutines.CoroutineScope

@AndroidEntryPoint
class VariablesActivity : BaseActivity() {

    lateinit var binding: DetailScreenViews

    var selectionMode = false

    @Inject
    lateinit var onboardingStore: OnboardingStore

    val viewModel: VariablesViewModel by viewModels()

    /**
     * The safe cast yields null when no VariableListAdapter is attached, so every caller uses ?.
     * and then does nothing.
     */
    val variablesAdapter: VariableListAdapter?
        get() = binding.recycler.adapter as? VariableListAdapter

    var injectedVariables = false

    /**
     * The injectedVariables flag limits the component injection to one run per instance.
     */
    override fun injectOnce() {
        if (!injectedVariables) {
            injectedVariables = true
            (generatedComponent() as VariablesActivityInjector)
                .injectVariablesActivity(UnsafeCasts.unsafeCast(this))
        }
    }

    /**
     * New intents are ignored on this screen.
     */
    override fun handleNewIntent(intent: Intent, logTag: String) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent. The root is later cast to CoordinatorLayout, so a layout with
        // another root type throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_variables, null, false)

        // Every view of the layout is required; a missing one is reported by its resource name.
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val container = requireChild<FrameLayout>(R.id.banner_container)
        val fab = requireChild<FloatingActionButton>(R.id.variables_fab)
        val appBar = requireChild<AppBarLayout>(R.id.appbar)
        val card = requireChild<MaterialCardView>(R.id.list_card)
        // This view and the second chip below are looked up only to check that they exist. They
        // are not stored in binding.
        requireChild<ProgressView>(R.id.list_progress)
        val progress = requireChild<ProgressView>(R.id.progress_view)
        val toolbar = requireChild<MaterialToolbar>(R.id.list_toolbar)
        val statusBar = requireChild<StatusBar>(R.id.status_bar)
        val secondaryToolbar = requireChild<MaterialToolbar>(R.id.toolbar)
        val fontChip = requireChild<ThemedFontChip>(R.id.variables_font_chip)
        requireChild<ThemedFontChip>(R.id.variables_second_chip)
        val chips = requireChild<ChipGroup>(R.id.variables_chips)
        val recycler = requireChild<RecyclerView>(R.id.variables_recycler)
        binding = DetailScreenViews(view as CoordinatorLayout, container, fab, appBar, card, progress, toolbar,
            statusBar, secondaryToolbar, fontChip, chips, recycler)
        setContentView(binding.root)

        // Configure secondaryToolbar.
        setSupportActionBar(binding.secondaryToolbar)

        BaseActivity.applyMargins(this, binding.fab)

        // Set recycler.
        binding.recycler.layoutManager = LinearLayoutManager(this)

        // Init adapter.
        binding.recycler.adapter =
            VariableListAdapter(this, ArrayList<Any?>()).apply {
                // One callback class serves many hooks, told apart by an integer code: 0 and 8 for
                // the adapter, and 1 to 7 for the observers below.
                onFieldClick = VariablesUiCallback(this@VariablesActivity, 0)

                onValueChanged = { true }

                valueValidator = VariablesUiCallback(this@VariablesActivity, 8)

                onVariableSelected = VariablesPairCallback(this@VariablesActivity, 1)
            }

        // Bind viewModel.
        viewModel.categories.observe(this) { VariablesUiCallback(this, 1)(it) }
        viewModel.selectedCategory.observe(this) { VariablesUiCallback(this, 2)(it) }
        viewModel.loading.observe(this) { VariablesUiCallback(this, 3)(it) }
        viewModel.selectedCount.observe(this) { VariablesUiCallback(this, 4)(it) }
        viewModel.status.observe(this) { VariablesUiCallback(this, 5)(it) }
        viewModel.events.observe(this) { VariablesUiCallback(this, 6)(it) }
        viewModel.navigation.observe(this) { VariablesUiCallback(this, 7)(it) }
        // Messages are observed with an empty body, so they have no effect here.
        viewModel.messages.observe(this) { }

        // The same listener class also handles menu clicks in the selection toolbar.
        binding.chips.setOnCheckedStateChangeListener(VariablesChipMenuListener(this))

        ProgressView.reset(binding.progress)
        // viewModelScope ties the load to the view model, which outlives a configuration change,
        // not to this activity instance.
        viewModel.viewModelScope.launch(block = VariablesLoadCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)

        // Load items of selected category.
        if (viewModel.selectedCategory.value == null) {
            ProgressView.reset(binding.progress)
            viewModel.loadSelectedCategoryVariables()
        }

        binding.fab.setOnClickListener(VariablesButtonClickListener(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Only action_select is handled. It hides the normal toolbar, colors the status bar and shows
     * the selection toolbar with a count of 0.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_select) {
            selectionMode = true

            // Swap the tool bars.
            binding.secondaryToolbar.visibility = View.GONE
            val colorPrimary = getColor(R.color.primary)
            binding.statusBar.setBackgroundColor(colorPrimary)

            binding.toolbar.apply {
                visibility = View.VISIBLE
                title = getString(R.string.action_mode_title, 0)
                setNavigationOnClickListener(VariablesButtonClickListener(this@VariablesActivity, 0))

                // Set selection tool bar menu's.
                menu.findItem(R.id.action_select).isVisible = false
                setOnMenuItemClickListener(VariablesChipMenuListener(this@VariablesActivity))
            }

            // Enable adapter's editable mode.
            variablesAdapter?.editable = true

            // Rebind the data rows.
            variablesAdapter?.notifyItemRangeChanged(variablesAdapter?.headerCount ?: 0, variablesAdapter?.getDataSize() ?:
                0)

            // Returning true consumes the click. Other items fall through to the base class.
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Refresh session.
        viewModel.refreshSession()

        // Show Ad.
        showBanner()
    }

    fun addVariableView(variableItem: VariableCategoryItem) {
        // Update category items.
        val items = viewModel.categoryItems.value ?: ArrayList()
        items.add(variableItem)
        viewModel.mutableCategoryItems.value = items

        // Insert a chip into to ChipGroup.
        val chip = ComponentCache.ensureBinding(variableItem, this) as ChipWrapper?
        if (chip != null) {
            chip.onRemovedListener = VariablesPairCallback(this, 0)

            // A fresh view id lets ChipGroup track this chip's checked state separately from the
            // others.
            val chipId = View.generateViewId()
            chip.chipView.id = chipId

            // The chip goes in before the last child, which stays last: with 3 children it lands
            // at index 2. In an empty group the index is -1, which appends.
            binding.chips.addView(chip.chipView, binding.chips.childCount -1)
        }
    }

    /**
     * Passes the container's combined horizontal margins: marginStart 16 plus marginEnd 16 gives
     * 32, and layout params without margins count as 0. The three callbacks use codes 3 to 5, and
     * the first one's result is cast to Boolean.
     */
    fun showBanner() {
        adsService.showBanner(
            this,
            AdPlacement.BANNER_VARIABLES,
            binding.container,
            binding.container.layoutParams.let {
                (it as? MarginLayoutParams)?.marginStart ?: 0
            } + binding.container.layoutParams.let {
                (it as? MarginLayoutParams)?.marginEnd ?: 0
            },
            { VariablesVoidCallback(this, 3)() as Boolean },
            { VariablesVoidCallback(this, 4)() },
            { VariablesVoidCallback(this, 5)() }
        )
    }

    /**
     * Sets the app bar and status bar backgrounds to null and does not put back the primary color.
     */
    fun exitSelectionMode() {
        // Not in selection mode.
        selectionMode = false
        binding.toolbar.visibility = View.GONE
        binding.appBar.background = null
        binding.statusBar.background = null
        binding.secondaryToolbar.visibility = View.VISIBLE

        // Clear current selection.
        viewModel.mutableSelectedVariables.value = ArrayList()

        variablesAdapter?.editable = false

        // Posting defers the runnable until after the work already queued on the UI thread.
        binding.recycler.post(VariablesStatusRunnable(this, 0))
    }
}
