/*
 * Shows one recipient list, loaded by the id in the launching intent, and reacts to the
 * ViewModel's LiveData streams. onCreate inflates the layout, wires the toolbar, the progress view
 * and the add button, registers every observer, and only then starts loadRecipientList in
 * viewModelScope. Most change events end in broadcastRecipientsUpdated, which sends the list id
 * and recipient count over BroadcastEventBus. The channel view is reached through `sheet` via
 * ComponentCache from the button, onResume and pickRecipients. Injection runs once, from the
 * context-available listener, guarded by `injected`.
 */
package ai.taldatec.app.ui.recipientlists

import ai.taldatec.app.R
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.ui.BaseActivity
import app.ui.ComponentCache
import dagger.hilt.android.AndroidEntryPoint
import ai.taldatec.app.databinding.ActivityRecipientListBinding
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.core.model.recipient.Recipient
import android.content.pm.PackageManager
import androidx.core.view.isVisible
import app.automation.showFeatureRecipientLists
import app.data.picker.RecipientInfoDataHolder
import app.importsheet.RecipientSelectionSheet
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts
import events.BroadcastEventBus
import kotlinx.coroutines.launch
import app.ui.recipientchannels.ChannelRecipientsView
import app.ui.recipientchannels.RecipientChannelData

@AndroidEntryPoint
class RecipientListActivity : BaseActivity() {

    /**
     * Set in onCreate before any observer is registered; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityRecipientListBinding
    /**
     * Every use null-checks this, so the button callback, onResume and pickRecipients do nothing
     * until it is set.
     */
    var sheet: RecipientChannelData? = null
    val viewModel: RecipientListViewModel by viewModels()
    /**
     * An alias: reads and writes go straight to `sheet`, so both names always hold the same value.
     */
    var recipientListChannelFragment: RecipientChannelData?
        get() = sheet
        set(value) { sheet = value }
    var injected = false

    init {
        // The listener fires when a context is attached, ahead of the body of onCreate, so fields
        // are injected before the observers use them.
        addOnContextAvailableListener { injectOnce() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the observers, whose callbacks touch `binding`.
        binding = ActivityRecipientListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.recipient_lists_title)

        // Setup progress view button
        binding.progressView.setOnButtonClickListener { finish() }
        
        // ClickDispatcher kind 25: behind the recipient lists' gate, the channel's add button (DispatchingAction kind 16).
        binding.button.setOnClickListener {
            // When the callback runs, it resolves the sheet's view and calls its selectionHandler
            // with that view; a null sheet, view or handler makes it a no-op.
            premiumAccessManager.showFeatureRecipientLists(this, callback = {
                sheet?.let { (ComponentCache.getOrCreateBinding(it) as ChannelRecipientsView?)?.let { v -> v.selectionHandler?.invoke(v) } }
            })
        }

        // Observe ViewModel
        viewModel.selectedRecipient.observe(this) { RecipientListActionHandler(this, 3)(it) }
        // Updates, dual-version requests and removals all get the same reaction: a rebroadcast of
        // the current id and count.
        viewModel.recipientUpdate.observe(this) { broadcastRecipientsUpdated() }
        viewModel.dualVersionRequest.observe(this) { broadcastRecipientsUpdated() }
        viewModel.recipientRemoval.observe(this) { broadcastRecipientsUpdated() }
        viewModel.recipientList.observe(this) { RecipientListActionHandler(this, 6)(it) }
        viewModel.insertedRecipients.observe(this) { RecipientListActionHandler(this, 8)(it) }
        viewModel.deletedRecipients.observe(this) { RecipientListActionHandler(this, 9)(it) }
        // Null values are ignored; anything else is shown through its toString().
        viewModel.errorEventsMutable.observe(this) { errorMessage ->
            if (errorMessage != null) {
                binding.progressView.setContent(errorMessage.toString())
            }
        }
        viewModel.saveEvents.observe(this) { saved ->
            if (saved == true) {
                // The broadcast comes before finish() so that listeners receive the final count.
                broadcastRecipientsUpdated()
                finish()
            }
        }
        
        viewModel.loadingStateMutable.observe(this) { }
        viewModel.selectionState.observe(this) { selection ->
            if (selection != null) {
                // Rebuilds the options menu for the new selection.
                invalidateOptionsMenu()
                // The channel's groups are in: the list's recipients can be shown (RecipientListLoader).
                if (viewModel.recipientList.value == null) {
                    // Filled only while recipientList has no value, so a list that is already
                    // loaded is never overwritten; with no selected recipient it becomes an empty
                    // ArrayList.
                    viewModel.recipientListLiveData.value = viewModel.selectedRecipient.value?.listOfRecipients ?: ArrayList()
                }
            }
        }

        // Load initial data
        val recipientListId = intent?.getLongExtra("EXTRA_RECIPIENT_LIST_ID", 0L)
        if (recipientListId != null) {
            ProgressView.reset(binding.listProgressView)
            viewModel.viewModelScope.launch { viewModel.loadRecipientList(recipientListId) }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks both items as handled, so super is not called for them.
            R.id.search, R.id.menuBroadcast -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but only once a sheet has been set.
        sheet?.let { sheet ->
            (ComponentCache.getOrCreateBinding(sheet) as ChannelRecipientsView?)?.refreshChannelInfo()
        }
    }

    /**
     * Missing values are left out of the bundle. For example, id 42 with 3 recipients gives
     * EXTRA_RECIPIENT_LIST_ID=42L and EXTRA_COUNT=3.
     */
    fun broadcastRecipientsUpdated() {
        val bundle = android.os.Bundle()
        viewModel.selectedRecipient.value?.id?.let {
            bundle.putLong("EXTRA_RECIPIENT_LIST_ID", it.toLong())
        }
        viewModel.recipientList.value?.size?.let {
            bundle.putInt("EXTRA_COUNT", it)
        }
        BroadcastEventBus.send(
            this,
            bundle,
            "RECIPIENT_LIST_RECIPIENTS_UPDATED"
        )
    }

    override fun injectOnce() {
        // The flag keeps repeated context-available callbacks from injecting twice.
        if (!injected) {
            injected = true
            (UnsafeCasts.unsafeCast<GeneratedComponentManagerHolder>(this).generatedComponent() as RecipientListEntryPoint)
                .injectRecipientListActivity(UnsafeCasts.unsafeCast<RecipientListActivity>(this))
        }
    }

    // The recipients' removal passes the recipient lists' gate (access.runGuarded).
    val actionGuard get() = premiumAccessManager

    // TaskDispatcher kind 11.
    fun deleteRecipient(holder: RecipientInfoDataHolder?) {
        // A null holder or recipient launches nothing; otherwise the recipient is wrapped in a
        // one-element list.
        holder?.recipient?.let { recipient -> viewModel.viewModelScope.launch { viewModel.deleteRecipients(arrayListOf(recipient)) } }
    }

    // TaskDispatcher kind 10.
    fun deleteRecipients(holders: List<RecipientInfoDataHolder>) {
        // Holders without a recipient are dropped, and an empty result still launches the
        // deletion.
        val recipients = holders.mapNotNull { it.recipient }
        viewModel.viewModelScope.launch { viewModel.deleteRecipients(recipients) }
    }

    // DispatchingCallback kind 6.
    fun onDualVersionChanged(version: Int?): Any? {
        viewModel.viewModelScope.launch { RecipientDualVersionUpdater(viewModel, version).update() }
        // Returns true at once, while the update is still running in the launched coroutine.
        return true
    }

    /** TaskDispatcher kind 9: the channel's recipient picker; the recipients picked go to [callback]. */
    fun pickRecipients(callback: (List<Recipient>) -> Any?) {
        // Both lookups return silently when the sheet, its view or the channel type is missing.
        val listContact = sheet?.let { ComponentCache.getOrCreateBinding(it) as ChannelRecipientsView? } ?: return
        val channel = listContact.dataHolder?.recipient?.channelType ?: return
        // A null package name or a NameNotFoundException both count as not installed.
        val isInstalled = channel.packageName?.let {
            try {
                packageManager.getPackageInfo(it, PackageManager.GET_ACTIVITIES); true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        } ?: false
        // The preselected codes come from selectionState, and the labels are the sheet recipients'
        // names, which may be null.
        RecipientSelectionSheet(
            defaultSelectedChannelType = channel,
            requestCodes = viewModel.selectionState.value ?: ArrayList(),
            isInstalled = isInstalled,
            dualVersionPackage = listContact.dataHolder.dualVersion ?: listContact.dataHolder.recipient?.dualVersion,
            appManagerClass = RecipientListActivity::class.java,
            showRecipientCount = true,
            recipients = ArrayList(),
            labels = sheet?.recipients?.map { it.recipient?.name } ?: ArrayList(),
        ).also { it.recipientsCallback = callback }.show(supportFragmentManager, "RecipientPicker")
    }
}
