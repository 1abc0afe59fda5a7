package ai.taldatec.app.ui.variables

import ai.taldatec.app.R
import ai.taldatec.app.data.cache.store.OnboardingStore
import ai.taldatec.app.libs.design.StatusBar
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip

import ai.taldatec.app.ui.filter.ObserverAdapter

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
import base.ensureBinding
import app.ui.binding.DetailScreenViews
import callbacks.SharedCallback
import chips.ChipWrapper
import chips.VariableItem
import app.ui.jobs.TagClickListener

@AndroidEntryPoint
class VariablesActivity : BaseActivity() {

    lateinit var binding: DetailScreenViews

    var selectionMode = false

    @Inject
    lateinit var onboardingStore: OnboardingStore

    val viewModel: VariablesViewModel by viewModels()

    val variablesAdapter: VariableListAdapter?
        get() = binding.recycler.adapter as? VariableListAdapter

    override fun handleNewIntent(intent: Intent, logTag: String) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_variables, null, false)

        // Every view of the layout is required; a missing one is reported by its resource name.
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val container = requireChild<FrameLayout>(2131361974)
        val fab = requireChild<FloatingActionButton>(2131361986)
        val appBar = requireChild<AppBarLayout>(2131362002)
        val card = requireChild<MaterialCardView>(2131362179)
        // Checked for presence only; this view is not passed to the binding.
        requireChild<ProgressView>(2131362182)
        val progress = requireChild<ProgressView>(2131362695)
        val toolbar = requireChild<MaterialToolbar>(2131362867)
        val statusBar = requireChild<StatusBar>(2131362943)
        val secondaryToolbar = requireChild<MaterialToolbar>(2131363051)
        val fontChip = requireChild<ThemedFontChip>(2131363097)
        requireChild<ThemedFontChip>(2131363098)
        val chips = requireChild<ChipGroup>(2131363099)
        val recycler = requireChild<RecyclerView>(2131363100)
        // The layout root must be a CoordinatorLayout, or this cast throws.
        binding = DetailScreenViews(view as CoordinatorLayout, container, fab, appBar, card, progress, toolbar,
            statusBar, secondaryToolbar, fontChip, chips, recycler)
        setContentView(binding.root)

        // Configure secondaryToolbar.
        setSupportActionBar(binding.secondaryToolbar)

        BaseActivity.applyMargins(this, binding.fab, 0, 3)

        // Set recycler.
        binding.recycler.layoutManager = LinearLayoutManager(this)

        // Init adapter.
        binding.recycler.adapter =
            VariableListAdapter(context = this, variables = ArrayList()).apply {
                viewMode = 1

                onFieldClick = VariablesCallback(this@VariablesActivity, 0)

                onValueChanged = SharedCallback(12)

                valueValidator = VariablesCallback(this@VariablesActivity, 8)

                onVariableSelected = VariablesItemCallback(this@VariablesActivity, 1)
            }

        // Bind viewModel.
        viewModel.categories.observe(this, ObserverAdapter(VariablesCallback(this, 1), 16))
        viewModel.selectedCategory.observe(this, ObserverAdapter(VariablesCallback(this, 2), 16))
        viewModel.loading.observe(this, ObserverAdapter(VariablesCallback(this, 3), 16))
        viewModel.selectedCount.observe(this, ObserverAdapter(VariablesCallback(this, 4), 16))
        viewModel.status.observe(this, ObserverAdapter(VariablesCallback(this, 5), 16))
        viewModel.events.observe(this, ObserverAdapter(VariablesCallback(this, 6), 16))
        viewModel.selectionCount.observe(this, ObserverAdapter(VariablesCallback(this, 7), 16))
        viewModel.messages.observe(this, ObserverAdapter(SharedCallback(13), 16))

        binding.fontChip.setOnClickListener(TagClickListener(2))
        binding.chips.setOnCheckedStateChangeListener(VariablesSelectionListener(this))

        // The progress view is reset before loading starts.
        binding.progress.reset()
        // Runs in the ViewModel's scope, so the load survives activity recreation and is cancelled
        // when the ViewModel is cleared.
        viewModel.viewModelScope.launch { viewModel.load() }

        // Load items of selected category.
        if (viewModel.selectedCategory.value == null) {
            binding.progress.reset()
            viewModel.loadSelectedCategoryVariables()
        }

        binding.fab.setOnClickListener(VariablesClickListener(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingTasks.cancel()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Enters selection mode. Returning true consumes the click.
        if (item.itemId == R.id.action_select) {
            selectionMode = true

            // Swap the tool bars.
            binding.secondaryToolbar.visibility = View.GONE
            // The status bar takes the primary colour to match the selection toolbar.
            // exitSelectionMode clears it.
            val colorPrimary = getColor(R.color.primary)
            binding.statusBar.setBackgroundColor(colorPrimary)

            binding.toolbar.apply {
                visibility = View.VISIBLE
                title = getString(R.string.action_mode_title, 0)
                setNavigationOnClickListener(VariablesClickListener(this@VariablesActivity, 0))

                // Set selection tool bar menu's.
                menu.findItem(R.id.action_select).isVisible = false
                setOnMenuItemClickListener(VariablesSelectionListener(this@VariablesActivity))
            }

            // Enable adapter's editable mode.
            variablesAdapter?.editable = true

            // Rebind the data rows.
            variablesAdapter?.notifyItemRangeChanged(variablesAdapter?.headerCount ?: 0, variablesAdapter?.getDataSize() ?:
                0)

            return true
        }

        // Other menu items fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Refresh session.
        viewModel.refreshSession()

        // Show Ad.
        showBanner()
    }

    fun addVariableView(variableItem: VariableItem) {
        // Update category items.
        val items = viewModel.categoryItems.value ?: ArrayList()
        items.add(variableItem)
        viewModel.mutableCategoryItems.value = items

        // Insert a chip into to ChipGroup.
        val chip = ensureBinding(variableItem, this) as ChipWrapper?
        if (chip != null) {
            chip.onRemovedListener = VariablesItemCallback(this, 0)

            // A generated id keeps every chip distinct within the ChipGroup's checked-state
            // tracking.
            val chipId = View.generateViewId()
            chip.chipView.id = chipId

            // Inserted just before the last child, which stays at the end. With an empty group the
            // index is -1, which appends.
            binding.chips.addView(chip.chipView, binding.chips.childCount -1)
        }
    }

    fun showBanner() {
        adsService.loadBanner(
            activity = this,
            placement = AdPlacement.BANNER_VARIABLES,
            container = binding.container,
            startMarginOffset = binding.container.layoutParams.let {
                (it as? MarginLayoutParams)?.marginStart ?: 0
            } + binding.container.layoutParams.let {
                (it as? MarginLayoutParams)?.marginEnd ?: 0
            },
            onAdFailed = BannerCallback(this, 3),
            onAdLeftApplication = BannerCallback(this, 4),
            onAdTapped = BannerCallback(this, 5)
        )
    }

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

        binding.recycler.post(VariablesRunnable(this, 0))
    }
}
