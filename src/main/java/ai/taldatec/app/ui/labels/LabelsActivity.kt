package ai.taldatec.app.ui.labels

import ai.taldatec.app.data.cache.store.OnboardingStore
import ai.taldatec.app.libs.design.StatusBar
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.ui.filter.ObserverAdapter
import ai.taldatec.core.model.label.Label
import ai.taldatec.core.model.label.LabelCategory

import adapters.LabelAdapter
import app.ui.BaseActivity
import base.ChipViewFactory
import base.ResumeTracker
import bindings.ActivityLabelsBinding
import callbacks.LabelSaveCallback
import editor.NameEditor
import di.LabelChipView
import items.LabelItem
import app.ads.AdPlacement
import views.ViewLookup

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts

import javax.inject.Inject

/**
 * injectOnce is hooked to the context-available callback in init, so fields are injected before
 * onCreate's body runs.
 */
@AndroidEntryPoint
class LabelsActivity : BaseActivity() {

    lateinit var binding: ActivityLabelsBinding
    @Inject lateinit var onboardingStore: OnboardingStore
    var selectionMode = false
    var injected = false

    init {
        addOnContextAvailableListener { injectOnce() }
    }

    val viewModel: LabelsViewModel by viewModels()

    // Switches the screen into label selection mode.
    fun enterSelectionMode() {
        selectionMode = true
        binding.toolbar.visibility = View.GONE
        binding.statusBar.setBackgroundColor(getColor(2131099762))
        binding.selectionToolbar.visibility = View.VISIBLE
        // The title is formatted with a count of 0 because selection mode always starts with
        // nothing selected.
        binding.selectionToolbar.title = getString(2131952352, 0)
        binding.selectionToolbar.setNavigationOnClickListener(LabelsClickListener(this, 0))
        // This id is the same menu item that onOptionsItemSelected uses to start selection mode,
        // so it is hidden while the mode is already active.
        binding.selectionToolbar.menu.findItem(2131361888).isVisible = false
        binding.selectionToolbar.setOnMenuItemClickListener(LabelsActivityListener(this))
        getLabelAdapter()?.selectionMode = true
        // Only the data rows are rebound, starting after the header rows. For example, with 1
        // header and 5 labels, positions 1 to 5 are refreshed and the header is left alone.
        getLabelAdapter()?.let { adapter ->
            adapter.notifyItemRangeChanged(
                getLabelAdapter()?.headerCount ?: 0,
                getLabelAdapter()?.getDataSize() ?: 0
            )
        }
    }

    // Leaves selection mode and clears the current selection.
    fun exitSelectionMode() {
        selectionMode = false
        binding.selectionToolbar.visibility = View.GONE
        binding.appBar.background = null
        binding.statusBar.background = null
        binding.toolbar.visibility = View.VISIBLE
        // A fresh empty list is published so that observers see the selection cleared.
        viewModel.selectedLabels.value = ArrayList()
        getLabelAdapter()?.selectionMode = false
        // Posting defers the runnable to the UI message queue, so it runs after the current work
        // finishes.
        binding.recycler.post(LabelsRunnable(this, 1))
    }

    /**
     * Returns null when the recycler has no adapter or holds a different adapter type; callers
     * rely on safe calls.
     */
    fun getLabelAdapter(): LabelAdapter? {
        return binding.recycler.adapter as? LabelAdapter
    }

    override fun handleNewIntent(intent: Intent, action: String) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent, and its root must be a CoordinatorLayout or the
        // cast below throws.
        val view = layoutInflater.inflate(2131558437, null, false)
        val bannerContainer = requireChild<FrameLayout>(view, 2131361974)
        val fab = requireChild<FloatingActionButton>(view, 2131361978)
        val appBar = requireChild<AppBarLayout>(view, 2131362002)
        val card = requireChild<MaterialCardView>(view, 2131362179)
        requireChild<ProgressView>(view, 2131362182)
        val fontChip = requireChild<ThemedFontChip>(view, 2131362453)
        requireChild<ThemedFontChip>(view, 2131362454)
        val chips = requireChild<ChipGroup>(view, 2131362455)
        val recycler = requireChild<RecyclerView>(view, 2131362458)
        val progress = requireChild<ProgressView>(view, 2131362695)
        val toolbar = requireChild<MaterialToolbar>(view, 2131362867)
        val statusBar = requireChild<StatusBar>(view, 2131362943)
        val secondaryToolbar = requireChild<MaterialToolbar>(view, 2131363051)
        val root = view as CoordinatorLayout
        binding = ActivityLabelsBinding(
            root, bannerContainer, fab, appBar, card, fontChip, chips, recycler, progress,
            toolbar, statusBar, secondaryToolbar
        )
        setContentView(root)

        setSupportActionBar(binding.toolbar)

        applyMargins(binding.fab)

        binding.recycler.layoutManager = LinearLayoutManager(this)

        viewModel.loading.observe(this, ObserverAdapter(LabelsObserverCallback(this, 6), 6))
        viewModel.selectedCategory.observe(this, ObserverAdapter(LabelsObserverCallback(this, 7), 6))
        viewModel.filters.observe(this, ObserverAdapter(LabelsObserverCallback(this, 8), 6))
        viewModel.labels.observe(this, ObserverAdapter(LabelsObserverCallback(this, 9), 6))
        viewModel.sortOrder.observe(this, ObserverAdapter(LabelsObserverCallback(this, 10), 6))
        viewModel.visible.observe(this, ObserverAdapter(LabelsObserverCallback(this, 0), 6))
        viewModel.tags.observe(this, ObserverAdapter(LabelsObserverCallback(this, 1), 6))

        binding.fontChip.setOnClickListener(LabelsClickListener(this, 1))

        binding.chips.setOnCheckedStateChangeListener(LabelsActivityListener(this))

        ProgressView.reset(binding.progress)
        viewModel.loadLabelCategories()

        // Labels are loaded here only when the view model holds no selected category yet.
        if (viewModel.selectedCategory.value == null) {
            ProgressView.reset(binding.progress)
            viewModel.loadLabelsForCategory()
        }

        binding.fab.setOnClickListener(LabelsClickListener(this, 2))
    }

    // Looks up a required view of the inflated layout and fails when it is missing.
    private inline fun <reified T : View> requireChild(root: View, id: Int): T =
        ViewLookup.findChildViewById(root, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions tied to this screen are disposed together with it.
        screenSubscriptions().dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 2131361888) {
            enterSelectionMode()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        ResumeTracker.track(viewModel)
        showBannerAd()
    }

    /**
     * The injected flag makes repeated context-available callbacks a no-op after the first
     * injection.
     */
    override fun injectOnce() {
        if (!injected) {
            injected = true
            (UnsafeCasts.unsafeCast<GeneratedComponentManagerHolder>(this).generatedComponent() as LabelsActivityInjector)
                .injectLabelsActivity(UnsafeCasts.unsafeCast<LabelsActivity>(this))
        }
    }

    fun addLabelItem(item: LabelItem) {
        val labelsViewModel = viewModel
        // The existing list is appended to in place when present; a new list is used when none has
        // been published.
        val items = labelsViewModel.labelItems.value ?: ArrayList()
        items.add(item)
        labelsViewModel.mutableLabelItems.value = items
        val chipView = ChipViewFactory.create(item, this) as LabelChipView?
        if (chipView != null) {
            chipView.primaryAction = LabelItemCallback(this, 0)
            chipView.secondaryAction = LabelItemCallback(this, 1)
            val chipId = View.generateViewId()
            val chipRoot = chipView.view
            chipRoot.id = chipId
            val chips: ViewGroup = binding.chips
            // The chip goes just before the last child, so that child stays at the end. With 3
            // children, the chip lands at index 2. With none, the index is -1, which appends.
            chips.addView(chipRoot, chips.childCount - 1)
        }
    }

    fun showLabelEditor(label: Label?) {
        val fragmentManager = supportFragmentManager
        // Creating (null label) and editing use different titles.
        val title = getString(if (label == null) 2131952067 else 2131952108)
        val value = label?.name
        val colorCode = label?.colorCode
        val hint = getString(2131951875)
        // A new label is preselected with the current category. An edited label gets the item
        // category whose id matches its own, or null if none matches.
        val selectedCategory: LabelCategory? = if (label == null) {
            viewModel.selectedCategory.value
        } else {
            viewModel.labelItems.value?.firstOrNull { it.category?.id == label.category }?.category
        }
        // Items without a category are skipped, and the list is null while no items are published.
        val categories = viewModel.labelItems.value
            ?.filter { it.category != null }
            ?.map { it.category!! }
            ?.toMutableList()
        val callback = LabelSaveCallback(2, label, this)

        val editor = NameEditor()
        val transaction = fragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.add(android.R.id.content, editor)
        transaction.addToBackStack(null)
        // commit() only schedules the transaction, so the fields set below are in place before the
        // editor is attached.
        transaction.commit()
        editor.manager = fragmentManager
        editor.title = title
        editor.name = value
        editor.hint = hint
        editor.colorCode = colorCode
        editor.category = selectedCategory
        editor.categories = categories
        editor.onSelect = callback
        editor.onAction = LabelsActivityAction(this, 4)
    }

    fun showBannerAd() {
        val placer = bannerAdPlacer()
        val placement = AdPlacement.BANNER_LABELS
        val container = binding.bannerContainer
        val layoutParams = container.layoutParams
        val marginStart = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.marginStart else 0
        val endLayoutParams = binding.bannerContainer.layoutParams
        // The offset is the sum of the start and end margins, e.g. 16 + 16 = 32. Params without
        // margins count as 0.
        placer.show(
            this,
            placement,
            container,
            marginStart + (if (endLayoutParams is ViewGroup.MarginLayoutParams) endLayoutParams.marginEnd else 0),
            LabelsActivityAction(this, 5),
            LabelsActivityAction(this, 6),
            LabelsActivityAction(this, 7)
        )
    }
}
