package ai.taldatec.app.ui.buckets

import ai.taldatec.app.R
import ai.taldatec.app.databinding.ActivityBucketBinding
import app.adapter.bucket.BucketMessageAdapter
import app.automation.showFeatureBuckets
import app.bucket.dialogs.BucketSettingsDialog
import app.premium.PremiumGate
import app.ui.BaseActivity
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import events.BroadcastEventBus
import renritia.CacheEntry
import premium.ActionStyle

@AndroidEntryPoint
class BucketActivity : BaseActivity() {

    lateinit var binding: ActivityBucketBinding
    var selectionMode = false

    val viewModel: BucketsViewModel by viewModels()

    fun loadBucket(onAllowed: () -> Unit) {
        // A missing extra yields 0, which counts as no existing bucket, so the preview path is
        // skipped.
        val bucketId = intent?.getLongExtra("EXTRA_BUCKET_ID", 0L) ?: 0L

        // A preview session only applies to an existing bucket
        val previewAccess = if (bucketId > 0L &&
            intent?.getStringExtra("EXTRA_POWER_TOOL_PREVIEW_SESSION_ID").orEmpty().isNotBlank()
        ) {
            val sessionId = intent?.getStringExtra("EXTRA_POWER_TOOL_PREVIEW_SESSION_ID").orEmpty()
            // The entry ties the preview session to this bucket's id and the feature_buckets key.
            val entry = CacheEntry(
                sessionId,
                "bucket",
                bucketId.toString(),
                "feature_buckets",
                120000L
            )
            entry
        } else {
            null
        }

        if (previewAccess != null) {
            // A preview session goes through showFeatureBuckets instead of the standard premium
            // gate.
            showFeatureBuckets(premiumAccessManager, this, previewAccess, onAllowed, onAllowed)
        } else {
            premiumAccessManager.gateFeature(
                "feature_buckets",
                this,
                ActionStyle.DEFAULT,
                onAllowed,
                onAllowed
            )
        }
    }

    /**
     * Keys are left out while the bucket or message list is still null, so receivers must handle
     * an absent id or count.
     */
    fun broadcastMessagesUpdated() {
        val bundle = Bundle().apply {
            viewModel.bucket.value?.id?.let { putLong("EXTRA_BUCKET_ID", it.toLong()) }
            viewModel.messages.value?.size?.let { putInt("EXTRA_COUNT", it) }
        }
        BroadcastEventBus.send(this, bundle, "BUCKET_MESSAGES_UPDATED")
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBucketBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.buckets)
        
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Adapter setup
        val bucketAdapter = BucketMessageAdapter(this, mutableListOf())
        // In selection mode a tap on your own message toggles it, and otherwise opens the editor.
        // Another user's message can only be deleted by the bucket owner, after confirming.
        bucketAdapter.onItemClick = { message, _ ->
            if (message.isOwner) {
                if (selectionMode) {
                    bucketAdapter.toggleSelection(bucketAdapter.getIndex(message))
                } else {
                    val bundle = Bundle()
                    // The cast needs id to be a boxed Long; any other type throws
                    // ClassCastException.
                    bundle.putLong("message", message.id as Long)
                    val item = SingleItemProvider(this)
                    item.arguments = bundle
                    item.apply {
                        // After an edit the messages are reloaded, but only if a bucket is loaded.
                        onPostEdit = {
                            viewModel.bucket.value?.let { bucket -> viewModel.loadMessages(bucket) }
                        }
                    }.show(supportFragmentManager, "dialog")
                }
            } else if (viewModel.bucket.value?.isOwner == true) {
                MessageDialog.show(
                    this@BucketActivity,
                    getString(2131952443),
                    getString(2131952108)
                ) { viewModel.deleteMessage(message) }.setButtonOkText(
                    getString(2131952334)
                )
            }
        }
        
        // A long press only enters selection mode; it does not select the pressed message.
        bucketAdapter.onItemLongClick = { _, _ -> if (!selectionMode) enterSelectionMode() }
        // Outside selection mode nothing shows as checked, even if selectedMessages still has
        // entries.
        bucketAdapter.isItemChecked = { message ->
            selectionMode && viewModel.selectedMessages.value?.contains(message) == true
        }
        binding.recyclerView.adapter = bucketAdapter
        
        binding.progressView.setOnButtonClickListener {
            binding.fab.callOnClick()
        }

        viewModel.bucket.observe(this) {
            invalidateOptionsMenu()
        }
        viewModel.messages.observe(this) { messages ->
            bucketAdapter.setItems(messages.orEmpty())
            // Every emission is broadcast, including the first load.
            broadcastMessagesUpdated()
        }
        viewModel.isLoading.observe(this) { loading ->
            binding.progressView.visibility = if (loading == true) View.VISIBLE else View.GONE
        }
        viewModel.error.observe(this) { error ->
            if (error != null) binding.progressView.showError(error)
        }
        viewModel.isPosting.observe(this) { posting ->
            binding.fab.isEnabled = posting != true
        }
        viewModel.deleteResult.observe(this) { deleted ->
            if (deleted == true) exitSelectionMode()
        }

        // Initial load by ID
        val bucketId = intent?.getLongExtra("EXTRA_BUCKET_ID", 0L)
        // Only a null intent skips the load; a missing extra still loads id 0.
        if (bucketId != null) {
            viewModel.loadBucket(bucketId)
        }
        
        // Input Setup
        binding.messageInput.setOnTextChanged { text ->
            binding.fab.isEnabled = !text.isNullOrBlank()
        }
        
        // Send Message Action
        binding.messageInput.setText("")
        // The text is read when the gate allows the action, not at tap time.
        binding.fab.setOnClickListener {
            loadBucket {
                viewModel.sendMessage(binding.messageInput.text?.toString().orEmpty())
            }
        }
        
        // Info Text Setup
        val generalText = getString(2131951861)
        val aboutBucketsText = getString(2131951862)
        // With generalText "Hi" and the other text "More", fullText is "Hi More" (7 chars), and
        // the span covers [2, 7), including the joining space.
        val fullText = "$generalText $aboutBucketsText"
        val spannableString = SpannableString(fullText)
        val startIndex = generalText.length
        val endIndex = fullText.length
        spannableString.setSpan(BucketLinkSpan(this), startIndex, endIndex, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.infoText.text = spannableString
        binding.infoText.highlightColor = ContextCompat.getColor(this, 2131099775)
        binding.infoText.movementMethod = LinkMovementMethod.getInstance()
        binding.infoText.setOnClickListener {
            PremiumGate.showGateSheet(this, PremiumGate.FEATURE_BUCKETS)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_bucket, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_select) {
            enterSelectionMode()
            return true
        }
        if (item.itemId == R.id.action_settings) {
            val fragmentManager = supportFragmentManager
            val dialog = BucketSettingsDialog()
            // commit() is asynchronous, so hostFragmentManager is assigned before the dialog is
            // attached. The back stack entry lets Back remove it.
            fragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, dialog)
                .addToBackStack(null)
                .commit()
            dialog.hostFragmentManager = fragmentManager
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun enterSelectionMode() {
        selectionMode = true
        binding.toolbar.visibility = View.GONE
        binding.selectionToolbar.visibility = View.VISIBLE
        // The count starts at 0 because no message is preselected.
        binding.selectionToolbar.title = getString(R.string.selected_count_format, 0)
        
        binding.selectionToolbar.setNavigationOnClickListener { exitSelectionMode() }
        binding.selectionToolbar.menu.findItem(R.id.action_select).isVisible = false
        
        binding.selectionToolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_delete_selected) {
                viewModel.deleteSelectedMessages()
                true
            } else { false }
        }
        
        bucketAdapter?.selectable = true
        // Redraw the data rows so they show their selection state
        bucketAdapter?.notifyItemRangeChanged(bucketAdapter?.headerCount ?: 0, bucketAdapter?.getDataSize() ?: 0)
    }

    fun exitSelectionMode() {
        selectionMode = false
        binding.selectionToolbar.visibility = View.GONE
        binding.appBarLayout.background = null
        binding.toolbar.visibility = View.VISIBLE
        
        // A new empty list replaces the selection, so observers receive a fresh value.
        viewModel.selectedMessages.value = ArrayList()
        
        bucketAdapter?.selectable = false
        
        binding.recyclerView.post { bucketAdapter?.notifyDataSetChanged() }
    }

    /**
     * This is null until onCreate sets a BucketMessageAdapter. Reading it before binding is set
     * throws.
     */
    val bucketAdapter: BucketMessageAdapter?
        get() = binding.recyclerView.adapter as? BucketMessageAdapter

    companion object {
        const val INITIAL_STATE = 0
    }
}
