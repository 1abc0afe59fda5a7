package priribex

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.core.model.bucket.Bucket
import ai.taldatec.core.model.bucket.BucketCategory
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.bucket.BucketAdapter
import app.callbacks.SwitchCallback
import app.data.picker.ActionFieldHandler
import app.ui.binding.BucketSheetBinding
import app.ui.selection.SelectionItem
import broadcast.BroadcastListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.EntryPointAccessors
import dialogs.createBucketDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import sheet.BaseBottomSheet
import style.ActionStyle
import java.util.UUID

/**
 * Bottom sheet that lists every bucket from the DAO. A pick is resolved only against the
 * constructor's `buckets` list, not against the adapter rows, and is then reported to the two
 * callbacks.
 */
class BucketSelectionSheet(
    private val sheetContext: Context,
    private val buckets: ArrayList<Bucket>
) : BaseBottomSheet(sheetContext), BroadcastListener {

    private lateinit var binding: BucketSheetBinding
    private val rows = ArrayList<SelectionItem>()
    private val dialogHelperLazy = lazy { dialogHelper }
    var bucketCategory: BucketCategory? = null
    var onBucketsSelected: SwitchCallback? = null
    var onBucketIdSelected: ActionFieldHandler? = null
    var pendingBucketId: Long? = null
    var hasSelection = false

    private val entryPointLazy = lazy { getEntryPoint() }
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val sessionId = UUID.randomUUID().toString()
    var dirty = false

    init {
        // The view is inflated without a parent because the sheet container exists only after
        // setContentView. It shows up then as view.parent.
        val view = LayoutInflater.from(sheetContext).inflate(R.layout.bucket_sheet, null, false)
        binding = bindSheet(view)
        setContentView(view)
        (view.parent as? View)?.let { parent ->
            val b = BottomSheetBehavior.from(parent)
            val params = parent.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            parent.layoutParams = params
            b.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        val broadcastBus = lazy { getEntryPoint().broadcastBus }
        broadcastBus.value.sendBroadcast("BUCKET_MESSAGES_UPDATED")

        binding.closeButton.setOnClickListener { dismiss() }
        setOnDismissListener { reloadBuckets() }
        binding.progressBar.gone()
        // Dispatchers.Main posts this body rather than running it at once, so it runs after init
        // has attached the adapter. Otherwise getAdapter() would return null and the first list
        // would be dropped.
        scope.launch {
            val list = ArrayList(entryPointLazy.value.bucketDao.getAll())
            getAdapter()?.updateItems(list)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(sheetContext)
        val adapter = BucketAdapter(sheetContext, ArrayList())
        // Each sheet instance hands its own random session id to the adapter.
        adapter.searchQuery = sessionId
        adapter.showIcon = true
        adapter.onItemLongClick = {
            if (rows.firstOrNull { row -> row.item===it && row.category == null } == null) {
                rows.add(0, SelectionItem(it))
                adapter.highlight(it.id == pendingBucketId)
                dirty = true
                showConfirmation()
            }
        }
        // Every click records the pending id, but id 0 is only stored and never selected here. OK
        // can still act on it later.
        adapter.onItemClick = { item ->
            pendingBucketId = item.id
            if(item.id != 0L) {
                selectPendingBucket()
            }
        }
        binding.recyclerView.adapter = adapter

        binding.cancelButton.setOnClickListener { dismiss() }
        binding.okButton.setOnClickListener { selectPendingBucket() }

        // Only the first checked chip counts. If no chip is checked, or the tag is not a
        // BucketCategory, the category becomes null.
        binding.categoryChips.setOnCheckedStateChangeListener { group, checkedIds ->
            bucketCategory = checkedIds.firstOrNull()
                ?.let { group.findViewById<ThemedFontChip>(it)?.tag as? BucketCategory }
            reloadBuckets()
        }

    }

    /**
     * Only rows already in the adapter are touched, and an unknown id returns early. A missing
     * count extra reads as 0 and overwrites the stored count.
     */
    override fun onBroadcast(intent: Intent?, action: String?) {
        if (action == "BUCKET_MESSAGES_UPDATED") {
            val bucketId = intent?.getLongExtra("EXTRA_BUCKET_ID", 0L)
            val count = intent?.getIntExtra("EXTRA_COUNT", 0)
            if (bucketId != null) {
                val bucket = getAdapter()?.getItemById(bucketId) as Bucket? ?: return
                
                val position: Int? = getAdapter()?.indexOfId(bucketId)
                if (count != null) {
                    bucket.bucketMessageCount = count
                    if (position != null) {
                        getAdapter()?.updateTitle(position)
                    }
                }
            }
        }
    }

    private fun getEntryPoint(): AppEntryPoint {
        return EntryPointAccessors.fromApplication(
            sheetContext.applicationContext,
            AppEntryPoint::class.java
        )
    }

    /**
     * Each access looks up the entry point again, while dialogHelperLazy keeps the first result.
     */
    private val dialogHelper get() = getEntryPoint().powerToolDialogHelper

    private fun getAdapter(): BucketAdapter? {
            return binding.recyclerView.adapter as? BucketAdapter
        }

    /**
     * Replaces all adapter rows with the full DAO list. Nothing is merged.
     */
    fun reloadBuckets() {
        scope.launch {
            val adapter = getAdapter()
            val list = ArrayList(entryPointLazy.value.bucketDao.getAll())
            adapter?.updateItems(list)
        }
    }


    /**
     * A pending id not found in `buckets` does nothing and stays pending. The sheet dismisses only
     * when onBucketsSelected is set. With nothing pending, the feature gate is shown instead, with
     * an empty continuation.
     */
    private fun selectPendingBucket() {
        val bucketId = pendingBucketId
        if (bucketId != null) {
            val bucket = buckets.firstOrNull { it.id == bucketId }
            if (bucket != null && bucket.id != null) {
                onBucketIdSelected?.invoke(bucket.id!!)
                hasSelection = false
                pendingBucketId = null
                val list = arrayListOf(bucket)
                onBucketsSelected?.let {
                    it.invoke(list)
                    dismiss()
                }
            }
            return
        }
        dialogHelperLazy.value.gateFeature(
            "feature_buckets",
            sheetContext,
            ActionStyle.ALERT,
            null
        ) {
        }
    }

    /**
     * Counts the constructor list, not the adapter rows. Zero shows the hint string instead of a
     * count.
     */
    fun updateCountLabel() {
        val count = buckets.size
        binding.countLabel.text = if (count == 0) {
            sheetContext.getString(R.string.bucket_select_all_or_update_hint)
        } else {
            sheetContext.getString(R.string.bucket_select_count, count)
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops pending DAO loads from writing into views after the sheet has left the
        // window.
        scope.cancel()
    }

    companion object {
        const val DEFAULT_SORT = 0

        /**
         * The disabled set is built from queued rows that carry a category. The sheet closes only
         * if the dialog was dismissed after a confirm, so cancelling the dialog keeps the sheet
         * open.
         */
        private fun BucketSelectionSheet.showConfirmation() {
            var dismissed = false
            val dialog = createBucketDialog(
                context = sheetContext,
                title = sheetContext.getString(R.string.bucket_item_selection_title),
                icon = null,
                message = sheetContext.getString(R.string.bucket_item_selection_intro),
                categories = bucketCategory,
                disabled = rows.filter { it.category != null }.map { it.category!! }.toSet(),
                onConfirm = {
                    dismissed = true
                    reloadBuckets()
                }
            )
            dialog.controller.onDismiss = {
                if (dismissed) {
                    dismiss()
                }
            }
            dialog.showDialog()

        }

        // Binds the inflated sheet layout, failing on the first required view that is missing
        private fun bindSheet(view: View): BucketSheetBinding {
            // `id` follows the lookup in progress, so the exception names the first view that is
            // missing.
            var id = R.id.add_button
            run {
                // Some views are looked up only to prove they exist and are not kept in the
                // binding.
                ViewBindings.findChildViewById<FloatingActionButton>(view, id) ?: return@run
                id = R.id.all_chip
                ViewBindings.findChildViewById<ThemedFontChip>(view, id) ?: return@run
                id = R.id.category_chips
                val categoryChips = ViewBindings.findChildViewById<ChipGroup>(view, id) ?: return@run
                id = R.id.recycler_view
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
                id = R.id.close_button
                val closeButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
                val root = view as LinearLayout
                id = R.id.count_label
                val countLabel = ViewBindings.findChildViewById<ProgressView>(view, id) ?: return@run
                id = R.id.count_container
                ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
                id = R.id.progress_bar
                val progressBar = ViewBindings.findChildViewById<ProgressView>(view, id) ?: return@run
                id = R.id.ok_button
                val okButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
                id = R.id.cancel_button
                val cancelButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
                id = R.id.title_text
                val titleText = ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
                return BucketSheetBinding(
                    root,
                    categoryChips,
                    recyclerView,
                    closeButton,
                    countLabel,
                    progressBar,
                    okButton,
                    cancelButton,
                    titleText
                )
            }
            // Reached only when a lookup returned null and left the run block.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
