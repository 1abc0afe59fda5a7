/*
 * Hosts one bucket's message list: it loads the bucket named by the intent, shows its messages,
 * takes new message text and switches the toolbar into a selection mode for deleting or editing
 * messages. View-model streams are observed in onCreate and passed to BucketMessageHandler with a
 * numeric code, while the input, send button and selection toolbar hand their events to
 * BucketDialogHandler and BucketClickListener. Selection mode is shared state between the
 * selectionMode flag, the adapter's selectable flag and the view model's selectedMessages, which
 * enter and exit set together. Feature access is gated by loadBucket, and broadcastMessagesUpdated
 * reports the current bucket id and message count to in-process receivers.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.app.R
import ai.taldatec.app.databinding.ActivityBucketBinding
import app.adapter.bucket.BucketMessageAdapter
import app.automation.showFeatureBuckets
import app.bucket.dialogs.BucketSettingsDialog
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
import renritia.CacheEntry
import app.paywall.ActionStyle
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Intent
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BucketActivity : BaseActivity() {

    lateinit var binding: ActivityBucketBinding
    /**
     * True only between enterSelectionMode and exitSelectionMode.
     */
    var selectionMode = false

    /**
     * Created lazily on first access and kept across configuration changes by the viewModels
     * delegate.
     */
    val viewModel: BucketsViewModel by viewModels()

    fun loadBucket(onAllowed: () -> Unit) {
        // A missing extra gives 0, which fails the bucketId > 0 check, so a new or unnamed bucket
        // always takes the plain gate.
        val bucketId = intent?.getLongExtra("EXTRA_BUCKET_ID", 0L) ?: 0L

        // A preview session only applies to an existing bucket
        val previewAccess = if (bucketId > 0L &&
            intent?.getStringExtra("EXTRA_POWER_TOOL_PREVIEW_SESSION_ID").orEmpty().isNotBlank()
        ) {
            // Read a second time; the condition above has already ensured it is not blank.
            val sessionId = intent?.getStringExtra("EXTRA_POWER_TOOL_PREVIEW_SESSION_ID").orEmpty()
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
            // The same onAllowed callback is passed in both callback positions here and in
            // gateFeature below.
            premiumAccessManager.showFeatureBuckets(this, previewAccess, onAllowed, onAllowed)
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

    fun broadcastMessagesUpdated() {
        val bundle = Bundle().apply {
            // Each extra is put only when its value is present, so a receiver must allow for a
            // missing id or count.
            viewModel.selectedBucket.value?.id?.let { putLong("EXTRA_BUCKET_ID", it.toLong()) }
            viewModel.bucketMessages.value?.size?.let { putInt("EXTRA_COUNT", it) }
        }
        // LocalBroadcastManager delivers only to receivers registered in this app process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("BUCKET_MESSAGES_UPDATED").putExtras(bundle))
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBucketBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.buckets)
        
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        binding.progressView.setOnButtonClickListener {
            binding.fab.callOnClick()
        }

        // The first list makes the adapter; later changes come one at a time: a message added,
        // several added, one edited, some deleted. The loaded bucket gives the title and its
        // messages.
        viewModel.bucketMessagesView.observe(this) { BucketMessageHandler(this, 0)(it) }
        viewModel.isLoadingView.observe(this) { BucketMessageHandler(this, 1)(it) }
        viewModel.insertedMessagesView.observe(this) { BucketMessageHandler(this, 2)(it) }
        viewModel.categoriesView.observe(this) { BucketMessageHandler(this, 3)(it) }
        viewModel.bucketsMutable.observe(this) { BucketMessageHandler(this, 8)(it) }
        viewModel.selectedBucketView.observe(this) { BucketMessageHandler(this, 12)(it) }

        // Initial load by ID
        val bucketId = intent?.getLongExtra("EXTRA_BUCKET_ID", 0L)
        // getLongExtra returns 0 when the extra is absent, so the load still runs, with id 0,
        // whenever an intent exists.
        if (bucketId != null) {
            viewModel.viewModelScope.launch { LoadBucketAction(viewModel, bucketId)() }
        }

        // Input Setup
        binding.messageInput.doAfterTextChanged { BucketDialogHandler(this, 2)() }
        // setText notifies text watchers even for empty text, so the listener registered above
        // runs once at start-up.
        binding.messageInput.setText("")
        // The typed text is sent when the gate allows it.
        binding.fab.setOnClickListener(BucketClickListener(this, 2))

        // Info Text Setup
        val generalText = getString(2131951861)
        val aboutBucketsText = getString(2131951862)
        val fullText = "$generalText $aboutBucketsText"
        val spannableString = SpannableString(fullText)
        // The span starts at the joining space: for "Abc" and "Def" the full text is "Abc Def" of
        // length 7, and the span covers indices 3 to 7, " Def".
        val startIndex = generalText.length
        val endIndex = fullText.length
        spannableString.setSpan(BucketLinkSpan(this), startIndex, endIndex, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.infoText.text = spannableString
        binding.infoText.highlightColor = ContextCompat.getColor(this, 2131099775)
        // Without this movement method, taps are not passed to spans inside the text.
        binding.infoText.movementMethod = LinkMovementMethod.getInstance()
        binding.infoText.setOnClickListener { BucketMessageHandler(this, 11)(null) }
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
            // The dialog is added as a fragment over the content view and put on the back stack,
            // so Back removes it.
            fragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, dialog)
                .addToBackStack(null)
                .commit()
            // commit only schedules the transaction, so this field is set before the fragment is
            // attached.
            dialog.parentManager = fragmentManager
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun enterSelectionMode() {
        selectionMode = true
        binding.toolbar.visibility = View.GONE
        binding.selectionToolbar.visibility = View.VISIBLE
        // The count starts at 0 because nothing is selected yet.
        binding.selectionToolbar.title = getString(R.string.selected_count_format, 0)
        
        binding.selectionToolbar.setNavigationOnClickListener { exitSelectionMode() }
        binding.selectionToolbar.menu.findItem(R.id.action_select).isVisible = false
        
        // Delete removes the selected messages; Edit opens the one selected message.
        binding.selectionToolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_delete -> { BucketDialogHandler(this, 0)(); true }
                R.id.action_edit -> { BucketDialogHandler(this, 1)(); true }
                else -> false
            }
        }
        
        // Starting at headerCount leaves header rows untouched; only the data rows are redrawn.
        bucketAdapter?.selectable = true
        // Redraw the data rows so they show their selection state
        bucketAdapter?.notifyItemRangeChanged(bucketAdapter?.headerCount ?: 0, bucketAdapter?.getDataSize() ?: 0)
    }

    fun exitSelectionMode() {
        selectionMode = false
        binding.selectionToolbar.visibility = View.GONE
        binding.appBarLayout.background = null
        binding.toolbar.visibility = View.VISIBLE
        
        // Assigning a new empty list clears the selection and notifies its observers; LiveData
        // requires this assignment on the main thread.
        viewModel.selectedMessages.value = ArrayList()
        
        bucketAdapter?.selectable = false
        
        // Posting defers the full refresh until the current layout pass has finished.
        binding.recyclerView.post { bucketAdapter?.notifyDataSetChanged() }
    }

    /**
     * Looked up on each access; it is null until an adapter of this type is set, so the ?. calls
     * before that do nothing.
     */
    val bucketAdapter: BucketMessageAdapter?
        get() = binding.recyclerView.adapter as? BucketMessageAdapter

    companion object {
        const val INITIAL_STATE = 0
    }
}
