package ai.taldatec.app.ui.recipientlists

import ai.taldatec.app.R
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.ui.BaseActivity
import app.ui.ComponentCache
import dagger.hilt.android.AndroidEntryPoint
import metadata.SchedulesBinding
import events.BroadcastEventBus
import kotlinx.coroutines.launch
import app.ui.recipientchannels.ChannelRecipientsView
import app.ui.recipientchannels.RecipientChannelData

@AndroidEntryPoint
class RecipientListActivity : BaseActivity() {

    private lateinit var binding: SchedulesBinding
    var sheet: RecipientChannelData? = null
    private val viewModel: RecipientListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SchedulesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.recipient_lists_title)

        // Setup progress view button
        binding.progressView.setOnButtonClickListener { finish() }
        
        binding.button.setOnClickListener { broadcastRecipientsUpdated() }

        // Observe ViewModel
        viewModel.selectedRecipient.observe(this) { invalidateOptionsMenu() }
        viewModel.recipientUpdate.observe(this) { broadcastRecipientsUpdated() }
        viewModel.dualVersionRequest.observe(this) { broadcastRecipientsUpdated() }
        viewModel.recipientRemoval.observe(this) { broadcastRecipientsUpdated() }
        viewModel.errorEventsMutable.observe(this) { errorMessage ->
            if (errorMessage != null) {
                binding.progressView.showError(errorMessage)
            }
        }
        viewModel.saveEvents.observe(this) { saved ->
            if (saved == true) {
                // Broadcast before finishing so receivers learn of the save; only an explicit true
                // triggers this.
                broadcastRecipientsUpdated()
                finish()
            }
        }
        
        viewModel.loadingStateMutable.observe(this) { }
        viewModel.selectionState.observe(this) { selection ->
            if (selection != null) {
                invalidateOptionsMenu()
            }
        }

        // Load initial data
        val recipientListId = intent?.getLongExtra("EXTRA_RECIPIENT_LIST_ID", 0L)
        // getLongExtra yields 0L when the extra is missing, so this only skips loading when intent
        // itself is null; a missing id loads with 0.
        if (recipientListId != null) {
            binding.listProgressView.reset()
            // Runs in the ViewModel's scope, so the load is tied to the ViewModel's lifetime
            // rather than this activity instance.
            viewModel.viewModelScope.launch { viewModel.loadRecipientList(recipientListId) }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // These items are consumed here without any action.
            R.id.search, R.id.menuBroadcast -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        sheet?.let { sheet ->
            (ComponentCache.getOrCreateBinding(sheet, null, 3) as ChannelRecipientsView?)?.refreshChannelInfo()
        }
    }

    /**
     * Both extras are optional and are added only when their source value is non-null, so
     * receivers must handle their absence.
     */
    private fun broadcastRecipientsUpdated() {
        val bundle = android.os.Bundle()
        viewModel.selectedRecipient.value?.id?.let {
            // Stored as Long under the same key that onCreate reads with getLongExtra.
            bundle.putLong("EXTRA_RECIPIENT_LIST_ID", it.toLong())
        }
        viewModel.recipientRemoval.value?.size?.let {
            bundle.putInt("EXTRA_COUNT", it)
        }
        BroadcastEventBus.post(
            this,
            bundle,
            "RECIPIENT_LIST_RECIPIENTS_UPDATED"
        )
    }
}
