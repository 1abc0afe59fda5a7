package ai.taldatec.app.ui.buckets

import app.adapter.bucket.BucketAdapter
import app.ads.AdPlacement
import ai.taldatec.app.R
import ai.taldatec.core.model.bucket.Bucket
import ai.taldatec.core.model.bucket.BucketCategory
import app.ui.BaseActivity
import base.createBinding
import base.refreshSession
import app.ui.binding.ListScreenViews
import app.bucket.dialogs.BucketCategoryDialog
import gatestyle.GateStyle
import preview.showPreview
import previewsession.PreviewSession
import app.ui.selection.BucketChip
import selection.SelectionItem

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import java.util.UUID

/**
 * Bucket list screen with a category chip filter, a multi-select delete mode and an add/edit
 * dialog.
 */
@AndroidEntryPoint
class BucketsActivity : BaseActivity() {

    private val adapter: BucketAdapter?
        get() {
            return binding.recycler.adapter as? BucketAdapter
        }

    private val viewModel: BucketViewModel by viewModels()

    private var isSelectionMode = false
    private lateinit var bucketPreviewSessionId: String
    private var pendingUpdate = false
    private lateinit var binding: ListScreenViews

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the same preview session id across recreation; a missing or blank saved value gets
        // a new random id.
        bucketPreviewSessionId = savedInstanceState
            ?.getString(STATE_PREVIEW_SESSION_ID)
            ?.takeIf { it.isNotBlank() }
            ?: UUID.randomUUID().toString()

        binding = ListScreenViews.bind(layoutInflater.inflate(R.layout.list_screen, null, false))
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        setupBase(binding.fab)

        // Paired with the unregister in onDestroy.
        localBroadcasts.register(ACTION_BUCKET_MESSAGES_UPDATED)

        binding.recycler.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )

        binding.recycler.adapter =
            BucketAdapter(
                this,
                mutableListOf()
            ).apply {
                ID = bucketPreviewSessionId
                showIcon = true

                onItemLongClick = {
                    showSelectionMode()
                }
                bucketListener = { bucket ->
                    showBucketEditor(bucket)
                }
                onItemClick = { bucket ->
                    showBucketFeature(bucket.id, { showBucketEditor(bucket) }, {})
                }
            }

        viewModel.categoriesView.observe(this) { categories ->
            categories.forEach { addBucketCard(it) }
        }

        viewModel.selectedCategoryView.observe(this) {
            viewModel.loadBuckets()
        }

        viewModel.bucketsView.observe(this) { buckets ->
            adapter?.setItems(buckets)
        }

        // The whole list is rebound because only the total changed and no single row is known to
        // be affected.
        viewModel.bucketCountView.observe(this) { value ->
            adapter?.total = value
            adapter?.notifyDataSetChanged()
        }

        viewModel.bucketDetailView.observe(this) { bucket ->
            showBucketEditor(bucket)
        }

        viewModel.updatedCategoryView.observe(this) {
            viewModel.loadBuckets()
        }

        viewModel.bucketCreatedView.observe(this) {
            viewModel.loadBuckets()
        }

        viewModel.bucketDeletedView.observe(this) {
            clearSelection()
        }

        viewModel.updatedBucketView.observe(this) {
            viewModel.loadBuckets()
        }

        binding.fontChip.setOnClickListener {
            binding.chips.clearCheck()
        }

        binding.chips.setOnCheckedStateChangeListener { _, checkedIds ->
            viewModel.onCategoriesChecked(checkedIds)
        }

        binding.progress.reset()
        // Refresh the bucket count
        viewModel.viewModelScope.launch {
            BucketCountLoader(viewModel).load()
        }

        // When a category is already set, the selectedCategoryView observer receives it again and
        // triggers the load, so only the empty case loads here.
        if (viewModel.selectedCategoryView.value == null) {
            binding.progress.reset()
            viewModel.loadBuckets()
        }

        binding.fab.setOnClickListener {
            showBucketEditor(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        localBroadcasts.unregister()
    }

    override fun handleNewIntent(
        intent: Intent?,
        action: String?,
    ) {
        if (action == ACTION_BUCKET_MESSAGES_UPDATED) {
            // Missing extras default to 0, so with a non-null intent both values are never null;
            // an id of 0 simply matches no row.
            val bucketId = intent?.getLongExtra(EXTRA_BUCKET_ID, 0L)
            val bucketCount = intent?.getIntExtra(EXTRA_COUNT, 0)

            // === Simple in-place update ===
            if (bucketId != null) {
                // Updates the cached row object and redraws just that row instead of reloading the
                // list.
                val bucket = adapter?.getItemById(bucketId) as Bucket?
                if (bucket != null) {
                    val position = adapter?.indexOfId(bucketId)

                    if (bucketCount != null) {
                        bucket.setBucketMessageCount(bucketCount)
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
            R.id.select -> {
                showSelectionMode()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        refreshSession(viewModel)
        showBannerAd()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_PREVIEW_SESSION_ID, bucketPreviewSessionId)
    }

    private fun showSelectionMode() {
        isSelectionMode = true

        binding.toolbar.visibility = View.GONE

        binding.statusBar.setBackgroundColor(getColor(R.color.colorPrimary))
        binding.secondaryToolbar.visibility = View.VISIBLE
        binding.secondaryToolbar.title = getString(R.string.selected, 0)
        binding.secondaryToolbar.setNavigationOnClickListener {
            clearSelection()
        }
        binding.secondaryToolbar.menu.findItem(R.id.select).isVisible = false
        // Every item in the secondary toolbar menu deletes the current selection.
        binding.secondaryToolbar.setOnMenuItemClickListener {
            viewModel.deleteSelectedBuckets()
            true
        }
        adapter?.selectable = true
        // Rebinds rows starting after the header rows so they show their selectable state.
        adapter?.notifyItemRangeChanged(
            adapter?.headerCount ?: 0,
            adapter?.itemCount ?: 0)
    }

    private fun clearSelection() {
        isSelectionMode = false

        // reset bucket selection UI
        binding.secondaryToolbar.visibility = View.GONE
        binding.card.background = null
        binding.statusBar.background = null

        binding.toolbar.visibility = View.VISIBLE

        // A fresh empty list replaces the selection instead of clearing the old one in place.
        viewModel.selectedBuckets.value = ArrayList()

        adapter?.selectable = false

        // Posted so the scroll runs after the selection change has been laid out.
        binding.recycler.post {
            binding.recycler.scrollToPosition(0)
        }
    }

    /**
     * Shows the feature gate for buckets; a saved bucket gets a preview session scoped to its id.
     */
    private fun showBucketFeature(bucketId: Long?, onAllowed: () -> Unit, onBlocked: () -> Unit) {
        // A null id becomes 0, and 0 or below means there is no saved bucket, which leads to the
        // generic gate instead of a preview.
        val id = bucketId ?: 0L
        var previewSession: PreviewSession? = null
        if (id > 0L && !bucketPreviewSessionId.isBlank()) {
            previewSession = PreviewSession(
                bucketPreviewSessionId,
                "bucket",
                id.toString(),
                "feature_buckets",
                120000L
            )
        }
        if (previewSession != null) {
            featureGate.showPreview(this, previewSession, onAllowed, onBlocked)
            return
        }
        featureGate.show("feature_buckets", this, GateStyle.DEFAULT, onAllowed, onBlocked)
    }

    fun addBucketCard(item: SelectionItem) {
        // The list is appended to and then reassigned, so observers of bucketList are notified.
        val items = viewModel.bucketListView.value ?: ArrayList()
        items.add(item)
        viewModel.bucketList.value = items

        val chip = item.createBinding(this) as BucketChip?
        if (chip != null) {
            chip.checkedListener = {
                viewModel.loadBuckets()
            }
            chip.closeListener = {
                clearSelection()
            }
            // ensure unique id
            chip.view.id = View.generateViewId()
            // Inserts before the group's last child so that child stays last; on an empty group
            // the index is -1, which appends.
            binding.chips.addView(chip.view, binding.chips.childCount - 1)
        }
    }

    private fun showBucketEditor(bucket: Bucket?) {
        val fragmentManager = supportFragmentManager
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
        // commit is asynchronous, so the dialog fields below are set before the fragment is
        // attached.
        fragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(android.R.id.content, dialog)
            .addToBackStack(null)
            .commit()
        dialog.hostFragmentManager = fragmentManager
        dialog.title = title
        dialog.initialText = name
        dialog.buttonText = buttonText
        dialog.initialColor = colorCode
        dialog.category = category
        dialog.categories = categories
        // Receives the original bucket, which is null when adding a new one.
        dialog.onSave = { result ->
            viewModel.saveBucket(bucket, result)
        }
        dialog.onDismiss = {
            viewModel.loadBuckets()
        }
    }

    private fun showBannerAd() {
        val container = binding.frame
        placeBannerAd.showInterstitial(
            this,
            AdPlacement.BANNER_BUCKETS,
            container,
            ((container.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) +
                ((binding.frame.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0),
            {
                binding.frame.visibility = View.VISIBLE
            },
            {
                binding.frame.visibility = View.GONE
            },
            {
                binding.frame.removeAllViews()
            },
        )
    }

    companion object {
        private const val STATE_PREVIEW_SESSION_ID = "POWER_TOOL_PREVIEW_SESSION_ID"
        private const val ACTION_BUCKET_MESSAGES_UPDATED = "BUCKET_MESSAGES_UPDATED"
        private const val EXTRA_BUCKET_ID = "EXTRA_BUCKET_ID"
        private const val EXTRA_COUNT = "EXTRA_COUNT"
    }
}
