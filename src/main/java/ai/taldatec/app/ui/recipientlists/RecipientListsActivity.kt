/*
 * Shows recipient lists in a vertical RecyclerView, filtered by a group of channel chips, with a
 * selection mode that swaps the main toolbar for a contextual one. onCreate inflates the layout,
 * fails fast on any missing view, then connects adapter callbacks and view-model LiveData
 * observers to numbered handler objects. A registered broadcast updates one list's recipient count
 * in place through handleNewIntent. The selectionMode flag is set and cleared by
 * enterSelectionMode and exitSelectionMode, and each change is copied onto the adapter so that
 * rows redraw.
 */
package ai.taldatec.app.ui.recipientlists

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.StatusBar
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.recipient.Recipient
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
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
import kotlinx.coroutines.launch
import app.ui.recipientchannels.ChannelChipHolder
import app.ui.recipientchannels.ChannelChipModel
import app.ui.BaseActivity
import app.ui.ComponentCache
import app.ui.binding.ListScreenViews
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts
import app.ads.AdPlacement
import adapters.RecipientListsAdapter

@AndroidEntryPoint
class RecipientListsActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }
    /**
     * Assigned in onCreate, so any method that reads it earlier, such as getAdapter or
     * setupBanner, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ListScreenViews
    val viewModel: RecipientListsViewModel by viewModels()

    /**
     * True only between enterSelectionMode and exitSelectionMode; the dialog dismiss listener
     * reads it to decide whether to leave selection mode.
     */
    var selectionMode = false
    /**
     * Guards injectOnce so that injection runs at most once for this instance, even if the context
     * listener fires again.
     */
    var injected = false

    init {
        // Context-available listeners are dispatched during super.onCreate, so injected fields are
        // ready before the rest of onCreate runs.
        addOnContextAvailableListener { injectOnce() }
    }

    override fun onCreate(instanceState: Bundle?) {
        super.onCreate(instanceState)
        // The root is cast to CoordinatorLayout below, so the layout's top-level view must be one,
        // or a ClassCastException follows.
        val view = layoutInflater.inflate(R.layout.activity_recipient_lists, null, false)
        // Same failure as a generated view binding when a required view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup throws an NPE naming the resource when the view is absent, so a layout
        // mismatch shows up at creation rather than at first use.
        val frame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.banner_container) ?: missingView(R.id.banner_container)
        val fab = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.recipient_lists_fab) ?: missingView(R.id.recipient_lists_fab)
        val appBar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar) ?: missingView(R.id.appbar)
        val card = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.list_card) ?: missingView(R.id.list_card)
        ViewBindings.findChildViewById<ProgressView>(view, R.id.list_progress) ?: missingView(R.id.list_progress)
        val progress = ViewBindings.findChildViewById<ProgressView>(view, R.id.progress_view) ?: missingView(R.id.progress_view)
        val allChip = ViewBindings.findChildViewById<ThemedFontChip>(view, R.id.all_chip) ?: missingView(R.id.all_chip)
        ViewBindings.findChildViewById<ThemedFontChip>(view, R.id.recipient_lists_second_chip) ?: missingView(R.id.recipient_lists_second_chip)
        val chips = ViewBindings.findChildViewById<ChipGroup>(view, R.id.recipient_lists_chips) ?: missingView(R.id.recipient_lists_chips)
        val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recipient_lists_recycler) ?: missingView(R.id.recipient_lists_recycler)
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.list_toolbar) ?: missingView(R.id.list_toolbar)
        val statusBar = ViewBindings.findChildViewById<StatusBar>(view, R.id.status_bar) ?: missingView(R.id.status_bar)
        val secondaryToolbar =
            ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar) ?: missingView(R.id.toolbar)
        val root = view as CoordinatorLayout
        // Arguments are positional, and several share a type (two toolbars, two chips), so
        // swapping them would compile but bind the wrong views.
        binding = ListScreenViews(
            root, frame, fab, appBar, card, progress, allChip, chips, recycler,
            toolbar, statusBar, secondaryToolbar
        )
        setContentView(root)

        // The secondary toolbar is the normal action bar; the other toolbar is shown only in
        // selection mode.
        setSupportActionBar(binding.secondaryToolbar)
        applyMargins(this, binding.fab)

        // Paired with unregister in onDestroy; the action string must match the case in
        // handleNewIntent for updates to arrive.
        broadcastHelper.register("RECIPIENT_LIST_RECIPIENTS_UPDATED")
        binding.recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter starts empty; rows arrive through the recipients observer below.
        val adapter = RecipientListsAdapter(this, ArrayList()).apply {
            onItemChecked = { RecipientListsEventHandler(this@RecipientListsActivity, 0)(it) }
            onItemLongClick = { RecipientListsEventHandler(this@RecipientListsActivity, 9)(it) }
            isItemChecked = { RecipientListsEventHandler(this@RecipientListsActivity, 11)(it) }
        }
        binding.recycler.adapter = adapter
        // Observers are tied to this activity's lifecycle, so after recreation they receive the
        // current values again and they stop after destroy.
        with(viewModel) {
            error.observe(this@RecipientListsActivity) { RecipientListsEventHandler(this@RecipientListsActivity, 1)(it) }
            selectedChannelType.observe(this@RecipientListsActivity) { RecipientListsEventHandler(this@RecipientListsActivity, 2)(it) }
            title.observe(this@RecipientListsActivity) { RecipientListsEventHandler(this@RecipientListsActivity, 3)(it) }
            recipients.observe(this@RecipientListsActivity) { RecipientListsEventHandler(this@RecipientListsActivity, 4)(it) }
            catalogItems.observe(this@RecipientListsActivity) { RecipientListsEventHandler(this@RecipientListsActivity, 8)(it) }
            preview.observe(this@RecipientListsActivity) { RecipientListsEventHandler(this@RecipientListsActivity, 10)(it) }
        }
        // Clearing the group's checks fires the checked-state listener below with an empty id
        // list.
        binding.fontChip.setOnClickListener { binding.chips.clearCheck() }
        // Every chip change leaves selection mode first, then passes a copy of the checked ids so
        // later changes to the group's list cannot affect it.
        binding.chips.setOnCheckedStateChangeListener { group: ChipGroup, ids: MutableList<Int> ->
            exitSelectionMode()
            RecipientListsMenuListener(this).onSelectionChanged(group, ArrayList(ids))
        }

        ProgressView.reset(binding.progress)
        // Runs in the view model's scope, so it can still be running when the null check below
        // executes.
        viewModel.viewModelScope.launch { viewModel.loadChannelTypes() }
        // With no channel type selected yet, recipients are reloaded directly; when the view model
        // already holds a selection, for example after rotation, this is skipped.
        if (viewModel.selectedChannelType.value == null) {
            ProgressView.reset(binding.progress)
            viewModel.reloadRecipients()
        }
        binding.fab.setOnClickListener(RecipientListsClickListener(this, 1))
    }

    override fun handleNewIntent(intent: Intent, value: String) {
        when(value) {
            "RECIPIENT_LIST_RECIPIENTS_UPDATED" -> {
                // Missing extras default to id 0 and count 0. Example: id 42 with count 7 sets
                // recipientsCount to 7 on the adapter item with id 42 and redraws the row at
                // indexOfId(42); if no item has that id, nothing changes.
                val recipientListId = intent?.getLongExtra("EXTRA_RECIPIENT_LIST_ID", 0L)
                val count = intent?.getIntExtra("EXTRA_COUNT", 0)
                recipientListId?.let { id ->
                    (getAdapter()?.getItemById(id) as Recipient?)?.let { recipientList ->
                        val position = getAdapter()?.indexOfId(id)
                        count?.let {
                            recipientList.recipientsCount = it
                            position?.let { pos -> getAdapter()?.notifyItemChanged(pos) }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the activity returns to the foreground, so the session and banner are
        // refreshed after each pause.
        viewModel.refreshSession()
        setupBanner()
    }

    override fun onDestroy() {
        super.onDestroy()
        broadcastHelper.unregister()
    }

    fun enterSelectionMode() {
        selectionMode = true
        binding.toolbar.visibility = View.VISIBLE
        // The count starts at zero because nothing is selected when the mode opens.
        binding.toolbar.title = getString(R.string.selected_count, 0)
        binding.toolbar.setNavigationOnClickListener(RecipientListsClickListener(this, 2))
        // Edit is hidden because selection mode is already active.
        binding.toolbar.menu.findItem(R.id.menu_edit).isVisible = false
        binding.toolbar.setOnMenuItemClickListener { RecipientListsMenuListener(this).onMenuItemClick(it) }
        getAdapter()?.selectionMode = selectionMode
        // Only data rows are redrawn: with headerCount 1 and a data size of 5, positions 1 to 5
        // change and the header is left alone.
        getAdapter()?.apply { notifyItemRangeChanged(this.headerCount, this.getDataSize()) }
        binding.secondaryToolbar.visibility = View.GONE

        // exitSelectionMode undoes this tint by clearing the status bar background to null.
        getColor(R.color.md_theme_secondaryFixed).apply { binding.statusBar.setBackgroundColor(this) }
    }

    fun exitSelectionMode() {
        selectionMode = false
        binding.toolbar.visibility = View.GONE
        binding.appBar.background = null
        binding.statusBar.background = null
        binding.secondaryToolbar.visibility = View.VISIBLE
        viewModel.mutableSuccess.value = ArrayList()
        getAdapter()?.selectionMode = selectionMode
        // The refresh is posted because this can run from the chip listener during a layout pass,
        // where RecyclerView rejects synchronous notify calls.
        binding.recycler.post { getAdapter()?.notifyDataSetChanged() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Edit enters selection mode and consumes the event; every other item goes to the base
        // class.
        if (item.itemId == R.id.menu_edit) {
            enterSelectionMode()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun getAdapter(): RecipientListsAdapter? {
        // The safe cast yields null when no adapter is set, so callers using ?. do nothing instead
        // of crashing.
        return binding.recycler.adapter as? RecipientListsAdapter
    }

    fun showRecipientDialog(r: Recipient?) {
        // A null recipient means adding a new one; a non-null one means editing it.
        val title = if (r == null) getString(R.string.add_recipient)
        else getString(R.string.edit_recipient)
        val initialName = r?.name
        val nameHint = getString(R.string.name)
        // When adding, the current chip selection is preselected; when editing, the saving entry
        // whose channel id equals r.channel is used, or null if none matches.
        val initialType: ChannelType? = if (r == null) {
            viewModel.selectedChannelType.value
        } else {
            viewModel.saving.value?.firstOrNull { it.channel?.id == r.channel }?.channel
        }
        // Entries without a channel are dropped; the result is null when saving has no value yet.
        val channels = viewModel.saving.value?.filter { it.channel != null }?.map { it.channel!! }?.toMutableList()
        // Dismissing the dialog also leaves selection mode, so an edit started from a selection
        // returns the screen to its normal state.
        RecipientDialog.show(this, title, initialName, nameHint, initialType, channels) { name, channelType ->
            RecipientSaveAction(r, this, 1).invoke(name, channelType)
        }
            .setOnDismissListener { if (selectionMode) exitSelectionMode() }
    }

    fun addChannelView(channelModel: ChannelChipModel) {
        // Reassigning the list to the mutable LiveData notifies observers, even when it is the
        // same instance that was mutated in place.
        val list = viewModel.saving.value ?: ArrayList()
        list.add(channelModel)
        viewModel.mutableSaving.value = list
        val holder = ComponentCache.getOrCreateBinding(
            channelModel,
            this@RecipientListsActivity
        ) as ChannelChipHolder?
        if (holder != null) {
            val itemView = holder.itemView
            // A generated id lets ChipGroup track the chip's checked state by id.
            itemView.id = View.generateViewId()
            // Inserting at childCount - 1 keeps the last child last: with 3 children, the new chip
            // goes in at index 2.
            binding.chips.addView(itemView, binding.chips.childCount - 1)
        }
    }

    fun setupBanner() {
        val adPlacer = adsService
        val frame = binding.container
        val layoutParams = frame.layoutParams
        // Missing margin params count as 0; start 16 plus end 16 passes 32 as the banner's
        // horizontal inset.
        val marginStart = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.marginStart else 0
        val endLayoutParams = binding.container.layoutParams
        val marginEnd = if (endLayoutParams is ViewGroup.MarginLayoutParams) endLayoutParams.marginEnd else 0
        // The banner is given the container's horizontal margins
        adPlacer.showBanner(this, AdPlacement.BANNER_LABELS, frame, marginStart + marginEnd, { RecipientListsActionHandler(this, 5)() as Boolean },
            { RecipientListsActionHandler(this, 0)() }, { RecipientListsActionHandler(this, 1)() })
    }

    override fun injectOnce() {
        if (!injected) {
            // The flag is set before injecting, so a re-entrant call cannot inject twice.
            injected = true
            (UnsafeCasts.unsafeCast<GeneratedComponentManagerHolder>(this).generatedComponent() as RecipientListsActivityEntryPoint)
                .injectRecipientListsActivity(UnsafeCasts.unsafeCast<RecipientListsActivity>(this))
        }
    }
}
