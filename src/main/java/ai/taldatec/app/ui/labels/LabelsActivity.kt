/*
 * Builds this screen's view holder from the inflated layout, wires the view model's LiveData
 * observers and the listeners, then starts loading label categories and, when no category is
 * selected yet, labels. The binding field is set in onCreate and is read by every other method, so
 * none of them may run before it. The selectionMode flag switches the screen between the secondary
 * toolbar and a selection toolbar and turns selection on or off in the adapter. Label items are
 * added to the view model's list and shown as chips. A name editor fragment is opened to create or
 * edit a label, and a banner ad is shown on each resume.
 */
package ai.taldatec.app.ui.labels

import ai.taldatec.app.R
import ai.taldatec.app.data.cache.store.OnboardingStore
import ai.taldatec.app.libs.design.StatusBar
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.core.model.label.Label
import ai.taldatec.core.model.label.LabelCategory

import app.adapter.LabelsAdapter
import app.ui.BaseActivity
import app.ui.ComponentCache
import app.ui.binding.DetailScreenViews
import editor.NameEditor
import di.LabelChipView
import di.LabelItem
import app.ads.AdPlacement
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch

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

@AndroidEntryPoint
class LabelsActivity : BaseActivity() {

    lateinit var binding: DetailScreenViews
    @Inject lateinit var onboardingStore: OnboardingStore
    var selectionMode = false
    /**
     * Guards injectOnce, so member injection runs only on the first call.
     */
    var injected = false

    init {
        // Context-available listeners fire inside super.onCreate, so onboardingStore is injected
        // before the rest of onCreate runs.
        addOnContextAvailableListener { injectOnce() }
    }

    val viewModel: LabelsViewModel by viewModels()

    // Switches the screen into label selection mode.
    fun enterSelectionMode() {
        selectionMode = true
        binding.secondaryToolbar.visibility = View.GONE
        binding.statusBar.setBackgroundColor(getColor(R.color.selection_status_bar))
        binding.toolbar.visibility = View.VISIBLE
        // The count starts at zero because the selection starts empty.
        binding.toolbar.title = getString(R.string.selection_count, 0)
        binding.toolbar.setNavigationOnClickListener(LabelsClickListener(this, 0))
        binding.toolbar.menu.findItem(R.id.action_select).isVisible = false
        binding.toolbar.setOnMenuItemClickListener(LabelsChipListener(this))
        // Selection is enabled before the rebind so that rebound rows pick it up. Only data rows
        // are refreshed, starting after the headers: with 1 header and 5 labels, positions 1 to 5
        // rebind. With no adapter, nothing happens.
        getLabelAdapter()?.selectionEnabled = true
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
        binding.toolbar.visibility = View.GONE
        binding.appBar.background = null
        binding.statusBar.background = null
        binding.secondaryToolbar.visibility = View.VISIBLE
        // Assigns a new empty list instead of clearing the old one, so observers see a new value.
        // Setting value directly requires the main thread.
        viewModel.selectedLabels.value = ArrayList()
        getLabelAdapter()?.selectionEnabled = false
        // The follow-up work is posted to the recycler's queue, so it runs after the current call
        // returns.
        binding.recycler.post(LabelsRunnable(this, 1))
    }

    fun getLabelAdapter(): LabelsAdapter? {
        // Returns null when no adapter is set or the adapter is of another type, which is why
        // callers use safe calls.
        return binding.recycler.adapter as? LabelsAdapter
    }

    /**
     * New intents are ignored on this screen.
     */
    override fun handleNewIntent(intent: Intent, action: String) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent. setContentView later supplies the root's layout params.
        val view = layoutInflater.inflate(R.layout.activity_labels, null, false)
        val bannerContainer = requireChild<FrameLayout>(view, R.id.banner_container)
        val fab = requireChild<FloatingActionButton>(view, R.id.labels_fab)
        val appBar = requireChild<AppBarLayout>(view, R.id.appbar)
        val card = requireChild<MaterialCardView>(view, R.id.list_card)
        // Looked up only to check that it is present: a missing view throws.
        requireChild<ProgressView>(view, R.id.list_progress)
        val fontChip = requireChild<ThemedFontChip>(view, R.id.labels_font_chip)
        requireChild<ThemedFontChip>(view, R.id.labels_second_chip)
        val chips = requireChild<ChipGroup>(view, R.id.labels_chips)
        val recycler = requireChild<RecyclerView>(view, R.id.labels_recycler)
        val progress = requireChild<ProgressView>(view, R.id.progress_view)
        val toolbar = requireChild<MaterialToolbar>(view, R.id.list_toolbar)
        val statusBar = requireChild<StatusBar>(view, R.id.status_bar)
        val secondaryToolbar = requireChild<MaterialToolbar>(view, R.id.toolbar)
        // Throws ClassCastException if the layout root is not a CoordinatorLayout.
        val root = view as CoordinatorLayout
        binding = DetailScreenViews(
            root, bannerContainer, fab, appBar, card, fontChip, chips, recycler, progress,
            toolbar, statusBar, secondaryToolbar
        )
        setContentView(root)

        // Makes the secondary toolbar the action bar, so its menu items reach
        // onOptionsItemSelected.
        setSupportActionBar(binding.secondaryToolbar)

        applyMargins(this, binding.fab)

        binding.recycler.layoutManager = LinearLayoutManager(this)

        // Observers are tied to this activity's lifecycle. Each one wraps its value in a
        // LabelsActionHandler with a distinct kind.
        viewModel.labelCategories.observe(this) { LabelsActionHandler(this, 6)(it) }
        viewModel.selectedCategory.observe(this) { LabelsActionHandler(this, 7)(it) }
        viewModel.labels.observe(this) { LabelsActionHandler(this, 8)(it) }
        viewModel.labelCount.observe(this) { LabelsActionHandler(this, 9)(it) }
        viewModel.insertedCategory.observe(this) { LabelsActionHandler(this, 10)(it) }
        viewModel.updatedCategory.observe(this) { LabelsActionHandler(this, 0)(it) }
        viewModel.deletedCategory.observe(this) { LabelsActionHandler(this, 1)(it) }

        binding.fontChip.setOnClickListener(LabelsClickListener(this, 1))

        binding.chips.setOnCheckedStateChangeListener(LabelsChipListener(this))

        // The progress view is reset before each load starts.
        ProgressView.reset(binding.progress)
        viewModel.loadLabelCategories()

        // Labels load here only when no category is selected yet. A view model that already holds
        // a selected category keeps its state and is not reloaded.
        if (viewModel.selectedCategory.value == null) {
            ProgressView.reset(binding.progress)
            viewModel.loadLabelsForCategory()
        }

        binding.fab.setOnClickListener(LabelsClickListener(this, 2))
    }

    // Looks up a required view of the inflated layout and fails when it is missing.
    private inline fun <reified T : View> requireChild(root: View, id: Int): T =
        ViewBindings.findChildViewById<View>(root, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The select item enters selection mode and consumes the event. Every other item falls
        // through to the superclass.
        if (item.itemId == R.id.action_select) {
            enterSelectionMode()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the session is refreshed and the banner is requested again
        // after each return to the screen.
        viewModel.refreshSession()
        showBannerAd()
    }

    override fun injectOnce() {
        if (!injected) {
            injected = true
            (UnsafeCasts.unsafeCast<GeneratedComponentManagerHolder>(this).generatedComponent() as LabelsActivityInjector)
                .injectLabelsActivity(UnsafeCasts.unsafeCast<LabelsActivity>(this))
        }
    }

    fun addLabelItem(item: LabelItem) {
        val labelsViewModel = viewModel
        // When labelItems is null a new list is used. Otherwise the existing list is changed in
        // place and assigned again, so observers are notified.
        val items = labelsViewModel.labelItems.value ?: ArrayList()
        items.add(item)
        labelsViewModel.mutableLabelItems.value = items
        // If no chip view is returned, the item is still added to the view model's list but no
        // chip is shown.
        val chipView = ComponentCache.ensureBinding(item, this) as LabelChipView?
        if (chipView != null) {
            chipView.firstLabel = LabelActionHandler(this, 0)
            chipView.secondLabel = LabelActionHandler(this, 1)
            // Each chip gets a unique generated id, which ChipGroup uses to track checked state.
            val chipId = View.generateViewId()
            val chipRoot = chipView.itemView
            chipRoot.id = chipId
            val chips: ViewGroup = binding.chips
            // Inserts before the last child, so the last chip stays at the end. With 3 children
            // the new chip goes to index 2. In an empty group the index is -1, and addView then
            // appends.
            chips.addView(chipRoot, chips.childCount - 1)
        }
    }

    fun showLabelEditor(label: Label?) {
        val fragmentManager = supportFragmentManager
        val title = getString(if (label == null) R.string.label_create_title else R.string.edit_title)
        val value = label?.name
        val colorCode = label?.colorCode
        val hint = getString(R.string.label_name_hint)
        // A new label defaults to the currently selected category. An edited label uses the
        // category of the first item whose category id matches the label's category, or null when
        // none matches.
        val selectedCategory: LabelCategory? = if (label == null) {
            viewModel.selectedCategory.value
        } else {
            viewModel.labelItems.value?.firstOrNull { it.category?.id == label.category }?.category
        }
        // Holds only items with a category. It is null when labelItems has no value.
        val categories = viewModel.labelItems.value
            ?.filter { it.category != null }
            ?.map { it.category!! }
            ?.toMutableList()
        // Saving inserts a new label, or updates the edited one, in the chosen category.
        val callback = { name: String?, category: LabelCategory?, color: String? ->
            viewModel.viewModelScope.launch {
                if (label == null) {
                    // A new label is built with a null id.
                    InsertLabelAndReload(viewModel, Label(null, category?.id, name, null, color, null))
                } else {
                    // copy keeps the id and the other fields, replacing only the category, name
                    // and color code.
                    UpdateLabelAndReload(viewModel, label.copy(category = category?.id, name = name, colorCode = color))
                }
            }
        }

        val editor = NameEditor()
        val transaction = fragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        // The editor is placed over the whole content area. Adding it to the back stack lets Back
        // remove it.
        transaction.add(android.R.id.content, editor)
        transaction.addToBackStack(null)
        transaction.commit()
        // commit only schedules the transaction, so these fields are set before it runs.
        editor.manager = fragmentManager
        editor.title = title
        editor.name = value
        editor.hint = hint
        editor.colorCode = colorCode
        editor.category = selectedCategory
        editor.categories = categories
        editor.onSelect = callback
        editor.onAction = LabelsUiAction(this, 4)
    }

    fun showBannerAd() {
        val placer = adsService
        val placement = AdPlacement.BANNER_LABELS
        val container = binding.container
        val layoutParams = container.layoutParams
        // The banner gets the container's start and end margins added together. With 16 and 16 it
        // gets 32. Layout params without margins count as 0.
        val marginStart = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.marginStart else 0
        val endLayoutParams = binding.container.layoutParams
        placer.showBanner(
            this,
            placement,
            container,
            marginStart + (if (endLayoutParams is ViewGroup.MarginLayoutParams) endLayoutParams.marginEnd else 0),
            { LabelsUiAction(this, 5)() as Boolean },
            { LabelsUiAction(this, 6)() },
            { LabelsUiAction(this, 7)() }
        )
    }
}
