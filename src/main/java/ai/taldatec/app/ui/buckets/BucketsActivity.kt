/*
 * Shows the bucket list screen: a vertical recycler backed by a BucketAdapter, category chips, a
 * floating button and a banner ad, all fed by LiveData from BucketViewModel. onCreate restores or
 * creates a preview session id and wires the adapter, chips and toolbar callbacks to numbered
 * BucketsActivityHandler, BucketsActionClickListener and BucketsMenuListener instances. It then
 * starts coroutines that load the categories and the bucket count. A broadcast carrying a bucket
 * id and a count patches that row's message count in place, without a reload. Selection mode swaps
 * the secondary toolbar for a selection toolbar and makes rows selectable, and clearSelection
 * reverses this. The preview session id survives recreation through the saved instance state and
 * keys the preview sessions used for feature gating.
 */
package ai.taldatec.app.ui.buckets

import app.adapter.bucket.BucketAdapter
import app.ads.AdPlacement
import ai.taldatec.app.R
import ai.taldatec.core.model.bucket.Bucket
import ai.taldatec.core.model.bucket.BucketCategory
import app.ui.BaseActivity
import app.ui.ComponentCache
import app.ui.binding.ListScreenViews
import app.bucket.dialogs.BucketCategoryDialog
import app.paywall.ActionStyle
import renritia.CacheEntry
import app.ui.selection.BucketChip
import chips.CategoryItem

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import ai.taldatec.app.libs.design.kotlin.ProgressView

import androidx.activity.viewModels
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import java.util.UUID

@AndroidEntryPoint
class BucketsActivity : BaseActivity() {

    /**
     * Read from the recycler on each access, so it is null until onCreate sets the BucketAdapter,
     * and null again if an adapter of another type is set.
     */
    val adapter: BucketAdapter?
        get() {
            return binding.recycler.adapter as? BucketAdapter
        }

    val viewModel: BucketViewModel by viewModels()

    /**
     * Set by showSelectionMode and cleared by clearSelection.
     */
    var isSelectionMode = false
    /**
     * Used as the adapter's searchQuery and as the key of bucket preview sessions; written to the
     * saved state in onSaveInstanceState.
     */
    lateinit var bucketPreviewSessionId: String
    var pendingUpdate = false
    /**
     * Assigned near the start of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ListScreenViews

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved id is reused only when it is non-blank; otherwise, as on a first launch, a new
        // random UUID string is made.
        bucketPreviewSessionId = savedInstanceState
            ?.getString(STATE_PREVIEW_SESSION_ID)
            ?.takeIf { it.isNotBlank() }
            ?: UUID.randomUUID().toString()

        binding = ListScreenViews.bind(layoutInflater.inflate(R.layout.list_screen, null, false))
        setContentView(binding.root)
        setSupportActionBar(binding.secondaryToolbar)
        applyMargins(this, binding.fab)

        // Registers for the messages-updated action that handleNewIntent processes; onDestroy
        // unregisters it.
        broadcastHelper.register(ACTION_BUCKET_MESSAGES_UPDATED)

        binding.recycler.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )

        binding.recycler.adapter =
            BucketAdapter(
                this,
                mutableListOf<Bucket>()
            ).apply {
                searchQuery = bucketPreviewSessionId
                showIcon = true

                // A row's check box changes the selection, a long press starts it, and the
                // selection tells which rows are checked.
                onItemLongClick = BucketsActivityHandler(this@BucketsActivity, 10)
                bucketListener = BucketsActivityHandler(this@BucketsActivity, 11)
                onItemClick = BucketsActivityHandler(this@BucketsActivity, 12)
            }

        // Each stream gets a new BucketsActivityHandler with its own number, invoked with the
        // emitted value; errors alone are handled inline by leaving selection mode.
        viewModel.categoriesView.observe(this) { BucketsActivityHandler(this, 0)(it) }
        viewModel.selectedCategoryView.observe(this) { BucketsActivityHandler(this, 1)(it) }
        viewModel.bucketsView.observe(this) { BucketsActivityHandler(this, 2)(it) }
        viewModel.bucketCountView.observe(this) { BucketsActivityHandler(this, 3)(it) }
        viewModel.bucketDetailView.observe(this) { BucketsActivityHandler(this, 4)(it) }
        viewModel.updatedCategoryView.observe(this) { BucketsActivityHandler(this, 5)(it) }
        viewModel.bucketCreatedView.observe(this) { BucketsActivityHandler(this, 6)(it) }
        viewModel.bucketDeletedView.observe(this) { BucketsActivityHandler(this, 7)(it) }
        viewModel.updatedBucketView.observe(this) { BucketsActivityHandler(this, 8)(it) }
        viewModel.errors.observe(this) { clearSelection() }

        binding.fontChip.setOnClickListener(BucketsActionClickListener(this, 0))

        binding.chips.setOnCheckedStateChangeListener(BucketsMenuListener(this))
        // Categories and the count load in the view model's scope, so these loads are not
        // cancelled when the activity is recreated on a configuration change.
        viewModel.viewModelScope.launch { BucketCategoriesLoader(viewModel).load() }

        ProgressView.reset(binding.progress)
        // Refresh the bucket count
        viewModel.viewModelScope.launch {
            BucketCountLoader(viewModel).load()
        }

        // Buckets are loaded here only when the view model holds no selected category yet.
        if (viewModel.selectedCategoryView.value == null) {
            ProgressView.reset(binding.progress)
            BucketViewModel.loadBuckets(viewModel)
        }

        binding.fab.setOnClickListener(BucketsActionClickListener(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        broadcastHelper.unregister()
    }

    override fun handleNewIntent(
        intent: Intent,
        action: String,
    ) {
        // Every other action is ignored.
        if (action == ACTION_BUCKET_MESSAGES_UPDATED) {
            // A missing extra reads as 0, both for the id and for the count.
            val bucketId = intent?.getLongExtra(EXTRA_BUCKET_ID, 0L)
            val bucketCount = intent?.getIntExtra(EXTRA_COUNT, 0)

            // === Simple in-place update ===
            if (bucketId != null) {
                // Only a bucket already in the adapter is changed: its count is set on the object
                // and only its row is redrawn. For example, id 5 with count 3 sets bucket 5's
                // count to 3 and calls notifyItemChanged at that bucket's index.
                val bucket = adapter?.getItemById(bucketId) as Bucket?
                if (bucket != null) {
                    val position = adapter?.indexOfId(bucketId)

                    if (bucketCount != null) {
                        bucket.bucketMessageCount = bucketCount
                        if (position != null) {
                            adapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The select item enters selection mode and consumes the event; every other item goes
            // to the base class.
            R.id.select -> {
                showSelectionMode()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the session is refreshed and the banner is requested again each
        // time the screen returns.
        viewModel.refreshSession()
        showBannerAd()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_PREVIEW_SESSION_ID, bucketPreviewSessionId)
    }

    /**
     * Shows the selection toolbar titled with a count of 0 and hides its select item while
     * selection is active. It then redraws the rows, starting after the header rows, so they can
     * show their selectable state.
     */
    fun showSelectionMode() {
        isSelectionMode = true

        binding.secondaryToolbar.visibility = View.GONE

        binding.statusBar.setBackgroundColor(getColor(R.color.colorPrimary))
        binding.toolbar.visibility = View.VISIBLE
        binding.toolbar.title = getString(R.string.selected, 0)
        binding.toolbar.setNavigationOnClickListener(BucketsActionClickListener(this, 2))
        binding.toolbar.menu.findItem(R.id.select).isVisible = false
        binding.toolbar.setOnMenuItemClickListener(BucketsMenuListener(this))
        adapter?.selectable = true
        adapter?.notifyItemRangeChanged(
            adapter?.headerCount ?: 0,
            adapter?.itemCount ?: 0)
    }

    fun clearSelection() {
        // Also runs whenever the view model reports an error, through the errors observer in
        // onCreate.
        isSelectionMode = false

        // reset bucket selection UI
        binding.toolbar.visibility = View.GONE
        binding.appBar.background = null
        binding.statusBar.background = null

        binding.secondaryToolbar.visibility = View.VISIBLE

        viewModel.messageList.value = ArrayList()

        adapter?.selectable = false

        // Posted to the recycler's queue, so the scroll happens after the current main-thread work
        // rather than immediately.
        binding.recycler.post {
            binding.recycler.scrollToPosition(0)
        }
    }

    /**
     * Shows the feature gate for buckets; a saved bucket gets a preview session scoped to its id.
     */
    fun showBucketFeature(bucketId: Long?, onAction: () -> Unit, onAllowed: () -> Unit) {
        // A null id becomes 0, which is treated like an unsaved bucket.
        val id = bucketId ?: 0L
        var previewSession: CacheEntry? = null
        // A preview session is built only for a saved bucket (id above 0) while the session id is
        // non-blank. The session is keyed by the session id and carries the bucket id as text.
        if (id > 0L && !bucketPreviewSessionId.isBlank()) {
            previewSession = CacheEntry(
                bucketPreviewSessionId,
                "bucket",
                id.toString(),
                "feature_buckets",
                120000L
            )
        }
        // For example, bucket id 7 goes to gateEntitlementKey with its session, while a null or 0
        // id goes to gateFeature with the same key and callbacks.
        if (previewSession != null) {
            premiumAccessManager.gateEntitlementKey("feature_buckets", this, ActionStyle.DEFAULT, onAction, previewSession, onAllowed)
            return
        }
        premiumAccessManager.gateFeature("feature_buckets", this, ActionStyle.DEFAULT, onAction, onAllowed)
    }

    fun addBucketCard(item: CategoryItem) {
        // Uses a new list when bucketListView is null, then stores the grown list in bucketList.
        val items = viewModel.bucketListView.value ?: ArrayList()
        items.add(item)
        viewModel.bucketList.value = items

        // When no chip binding comes back, the list still gains the item but no chip is added.
        val chip = ComponentCache.ensureBinding(item, this) as BucketChip?
        if (chip != null) {
            chip.checkedListener = BucketItemHandler(this, 0)
            chip.closeListener = BucketItemHandler(this, 1)
            // ensure unique id
            chip.itemView.id = View.generateViewId()
            // Inserted before the chip group's last child, so that child stays last; for example,
            // with 3 children the chip goes in at index 2.
            binding.chips.addView(chip.itemView, binding.chips.childCount - 1)
        }
    }

    fun showBucketEditor(bucket: Bucket?) {
        val fragmentManager = supportFragmentManager
        // A null bucket opens the dialog for adding; otherwise it is prefilled with the bucket's
        // name and color.
        val title = getString(if (bucket == null) R.string.add_category else R.string.update_caps)
        val name = bucket?.name
        val colorCode = bucket?.colorCode
        val buttonText = getString(R.string.save)
        val category: BucketCategory? = if (bucket == null) {
            // New bucket
            viewModel.selectedCategoryView.value
        } else {
            // Existing bucket - use its category
            viewModel.bucketListView.value
                ?.firstOrNull { item -> item.category?.id == bucket.category }
                ?.category
        }

        // Offers every category in the bucket list, or null when that list is null.
        val categories = viewModel.bucketListView.value
            ?.filter { item ->
                // Include only items that carry a category
                item.category != null
            }
            ?.map { item ->
                item.category!! // Category is not null as it was filtered above
            }
            ?.toMutableList()

        val dialog = BucketCategoryDialog()
        // commit only schedules the transaction, so the fields set below are already in place when
        // the dialog is attached.
        fragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(android.R.id.content, dialog)
            .addToBackStack(null)
            .commit()
        dialog.parentManager = fragmentManager
        dialog.title = title
        dialog.initialText = name
        dialog.hintText = buttonText
        dialog.initialColor = colorCode
        dialog.category = category
        dialog.categories = categories
        // Saving adds a new bucket, or updates the edited one, in the chosen category.
        dialog.selectionHelper = { newName, newCategory, color ->
            if (bucket == null) {
                // Creation is launched in the view model's scope, while an update is a direct
                // call.
                viewModel.viewModelScope.launch { viewModel.createBucket(Bucket(null, newCategory?.id, newName, null, color, null)) }
            } else {
                viewModel.updateBucket(bucket.copy(category = newCategory?.id, name = newName, colorCode = color))
            }
        }
        dialog.dismissCallback = BucketsActivityAction(this, 6)
    }

    fun showBannerAd() {
        val container = binding.container
        // The width offset passed is the container's start margin plus its end margin, with 0 for
        // each when the params carry no margins; for example, 16 and 16 give 32.
        adsService.showBanner(
            this,
            AdPlacement.BANNER_BUCKETS,
            container,
            ((container.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) +
                ((binding.container.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0),
            { BucketsActivityAction(this, 0)() as Boolean },
            { BucketsActivityAction(this, 1)() },
            { BucketsActivityAction(this, 5)() },
        )
    }

    companion object {
        /**
         * Keys for the saved session id, the broadcast action and its two extras.
         */
        private const val STATE_PREVIEW_SESSION_ID = "POWER_TOOL_PREVIEW_SESSION_ID"
        private const val ACTION_BUCKET_MESSAGES_UPDATED = "BUCKET_MESSAGES_UPDATED"
        private const val EXTRA_BUCKET_ID = "EXTRA_BUCKET_ID"
        private const val EXTRA_COUNT = "EXTRA_COUNT"
    }
}
