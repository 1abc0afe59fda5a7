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
import app.data.picker.ActionFieldHandler
import app.dialog.DialogBuilder
import app.ui.binding.BucketSheetBinding
import app.paywall.ActionStyle
import app.ui.ComponentCache
import chips.CategoryItem
import events.BroadcastEventBus
import events.IntentHandler
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Bottom sheet that lists the buckets of the chosen category with a check box each. The checked
 * buckets are kept in the constructor's `buckets` list, which OK reports to the callbacks.
 */
class BucketSelectionSheet(
    private val sheetContext: Context,
    val buckets: ArrayList<Bucket>
) : BottomSheetDialog(sheetContext), IntentHandler {

    val binding: BucketSheetBinding
    /** One item a category chip, in chip order after the leading "all" chip. */
    val rows = ArrayList<CategoryItem>()
    val dialogHelperLazy = lazy { dialogHelper }
    val bucketsLazy = lazy { getEntryPoint().dataRepository() }
    var bucketCategory: BucketCategory? = null
    var onBucketsSelected: ((MutableList<Bucket>) -> Any?)? = null
    var onBucketIdSelected: ActionFieldHandler? = null
    /** The bucket created under a rewarded preview, handed to onBucketIdSelected on OK. */
    var pendingBucketId: Long? = null
    /** Set while a rewarded preview waits for the bucket it unlocks to be created. */
    var hasSelection = false

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    val sessionId = UUID.randomUUID().toString()
    var dirty = false
    private val broadcastBus = BroadcastEventBus()

    val adapter: BucketAdapter?
        get() = getAdapter()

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
        // Message counts edited in a bucket opened from a row come back as this broadcast.
        broadcastBus.context = sheetContext
        broadcastBus.host = this
        broadcastBus.register("BUCKET_MESSAGES_UPDATED")

        binding.closeButton.setOnClickListener { dismiss() }
        binding.emptyView.setContent(
            sheetContext.getString(R.string.jobs_empty_bucket_title),
            sheetContext.getString(R.string.jobs_empty_bucket_subtitle),
            R.drawable.ic_empty_bucket
        )
        binding.emptyView.setButtonText(R.string.set_your_bucket_name)
        binding.addButton.setOnClickListener { BucketCallback(this, 2)(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(sheetContext)
        // Dispatchers.Main posts this body rather than running it at once, so it runs after init
        // has finished. The categories load first, then the buckets of the checked chip.
        scope.launch { loadBucketCategories(this@BucketSelectionSheet) }

        binding.cancelButton.setOnClickListener { dismiss() }
        binding.okButton.setOnClickListener { selectPendingBucket() }

        // Only the first checked chip counts. Its view id is matched against the category chips;
        // the leading "all" chip, or no checked chip, makes the category null.
        binding.categoryChips.setOnCheckedStateChangeListener { _, checkedIds ->
            bucketCategory = checkedIds.firstOrNull()?.let { id ->
                rows.firstOrNull { ComponentCache.getOrCreateBinding(it)?.itemView?.id == id }?.category
            }
            reloadBuckets()
        }
        updateCountLabel()
    }

    /**
     * Only rows already in the adapter are touched, and an unknown id returns early. A missing
     * count extra reads as 0 and overwrites the stored count.
     */
    override fun handleNewIntent(intent: Intent, tag: String) {
        if (tag == "BUCKET_MESSAGES_UPDATED") {
            val bucketId = intent.getLongExtra("EXTRA_BUCKET_ID", 0L)
            val count = intent.getIntExtra("EXTRA_COUNT", 0)
            val bucket = getAdapter()?.getItemById(bucketId) as Bucket? ?: return
            val position: Int? = getAdapter()?.indexOfId(bucketId)
            bucket.bucketMessageCount = count
            // The chosen copy of the same bucket gets the count too, so OK sees the new count.
            buckets.firstOrNull { it.id == bucketId }?.bucketMessageCount = count
            if (position != null && position >= 0) {
                getAdapter()?.notifyItemChanged(position)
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
    private val dialogHelper get() = getEntryPoint().premiumAccessManager()

    @JvmName("bucketAdapter")
    private fun getAdapter(): BucketAdapter? {
            return binding.recyclerView.adapter as? BucketAdapter
        }

    /**
     * Replaces the list with the buckets of the current category. Nothing is merged.
     */
    fun reloadBuckets() {
        scope.launch { loadBuckets(this@BucketSelectionSheet) }
    }

    /**
     * Asks for a name and creates a bucket in the current category. Cancelling the dialog drops
     * a waiting rewarded preview (see DismissListener).
     */
    fun showCreateBucket() {
        val created = Ref.BooleanRef()
        val dialog = DialogBuilder.inputDialog(
            sheetContext,
            sheetContext.getString(R.string.set_your_bucket_name),
            null,
            sheetContext.getString(R.string.bucket),
            { name ->
                if (!name.isNullOrBlank()) {
                    // Set before the dialog dismisses, so the waiting preview is kept.
                    created.element = true
                    scope.launch {
                        insertBucket(this@BucketSelectionSheet, Bucket(null, bucketCategory?.id, name.trim()), created)
                    }
                }
            },
            null
        ).create()
        dialog.setOnDismissListener(DismissListener(created, this))
        dialog.show()
    }

    /**
     * The bucket created under a rewarded preview, if it is still chosen, goes to
     * onBucketIdSelected. A choice of that bucket alone, or of none, is reported at once; any other
     * choice passes the buckets feature gate first. The sheet dismisses only when
     * onBucketsSelected is set.
     */
    private fun selectPendingBucket() {
        val bucketId = pendingBucketId
        if (bucketId != null) {
            val bucket = buckets.firstOrNull { it.id == bucketId }
            if (bucket != null && bucket.id != null) {
                onBucketIdSelected?.invoke(bucket.id!!)
                hasSelection = false
                pendingBucketId = null
                if (buckets.size == 1) {
                    deliverSelection()
                    return
                }
            }
        }
        if (buckets.isEmpty()) {
            deliverSelection()
            return
        }
        dialogHelperLazy.value.gateFeature(
            "feature_buckets",
            sheetContext,
            ActionStyle.ALERT,
            null
        ) {
            deliverSelection()
        }
    }

    private fun deliverSelection() {
        onBucketsSelected?.let {
            it.invoke(ArrayList(buckets))
            dismiss()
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
        broadcastBus.unregister()
        // Cancelling stops pending loads from writing into views after the sheet has left the
        // window.
        scope.cancel()
    }

    companion object {
        // Binds the inflated sheet layout, failing on the first required view that is missing
        private fun bindSheet(view: View): BucketSheetBinding {
            // `id` follows the lookup in progress, so the exception names the first view that is
            // missing.
            var id = R.id.add_button
            run {
                val addButton = ViewBindings.findChildViewById<FloatingActionButton>(view, id) ?: return@run
                // Some views are looked up only to prove they exist and are not kept in the
                // binding.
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
                val countLabel = ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
                id = R.id.count_container
                ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
                id = R.id.progress_bar
                val progressView = ViewBindings.findChildViewById<ProgressView>(view, id) ?: return@run
                id = R.id.empty_view
                val emptyView = ViewBindings.findChildViewById<ProgressView>(view, id) ?: return@run
                id = R.id.ok_button
                val okButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
                id = R.id.cancel_button
                val cancelButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
                id = R.id.title_text
                val titleText = ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
                return BucketSheetBinding(
                    root,
                    addButton,
                    categoryChips,
                    recyclerView,
                    closeButton,
                    countLabel,
                    progressView,
                    emptyView,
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
