package ai.taldatec.app.ui.settings.fragments

import ai.taldatec.app.R
import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.data.remote.models.account.User
import ai.taldatec.app.libs.design.ProgressButton
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.module.backup.data.SetupResult
import ai.taldatec.app.module.backup.work.DriveBackupWorker

import app.dialog.NavigationClickListener
import app.dialog.showAlertDialog
import app.dialog.showToast

import analytics.AnalyticsTracker

import app.backup.DriveBackupManager
import app.backup.AccountPickerHelper
import app.state.ErrorState
import app.backup.errors.LocalizedBackupException

import ai.taldatec.app.databinding.FragmentSettingsDataDriveBackupBinding

import android.text.format.DateUtils

import app.picker.MenuPickerListener

import app.dispatch.MenuPicker


import app.premium.PremiumGate

import app.state.SharedFlowHolder
import app.state.StateFlowHolder

import android.accounts.AccountManager
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Fragment that manages Google Drive automatic backup and manual backup/restore settings.
 *
 * Handles:
 * - Automatic periodic backup selection via the menu picker
 * - Manual on-demand backup and restore
 * - Drive account selection and consent before running an action
 * - Display of last backup/restore timestamps and connected account email
 */
@AndroidEntryPoint
class BackupSettingsFragment : HiltSettingsBackupFragment(), MenuPickerListener {

    @Inject
    lateinit var userManager: ai.taldatec.app.data.cache.manager.UserManager

    @Inject
    lateinit var settingStore: SettingStore

    @Inject
    lateinit var premiumAccessManager: PremiumGate

    @Inject
    lateinit var appEventLogger: AnalyticsTracker

    @Inject
    lateinit var driveSignInManager: AccountPickerHelper

    @Inject
    lateinit var backupRestoreCoordinator: DriveBackupManager

    /**
     * Tracks which action is waiting for the Drive account setup.
     * After the account is ready, the matching operation is executed.
     */
    private enum class PendingAction {
        BACKUP,
        RESTORE,
        ENABLE_AUTOMATIC
    }

    private var pendingAction: PendingAction? = null

    private val viewModel: BackupViewModel by viewModels()

    /**
     * Binds the menu picker for automatic backup period selection. It is created again with each view.
     */
    private lateinit var menuPicker: MenuPicker

    init {
        // Registered without keeping the launcher
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    override fun onShowRequested(menuPicker: MenuPicker): Boolean {
        return false
    }

    /** The automatic backup period of a menu item: 0 off, 1 daily, 2 weekly, 3 every 12 hours (DriveBackupManager's order). */
    private fun MenuItem.menuItemToFilter(): Int = when (itemId) {
        R.id.item_back_up_weekly -> 1
        R.id.item_back_up_biweekly -> 2
        R.id.item_back_up_monthly -> 3
        else -> 0
    }

    override fun onItemSelected(menuPicker: MenuPicker, v: View, item: MenuItem) {
        // Only selections from this fragment's own picker are handled.
        if (menuPicker == this.menuPicker) {

            //If we are disabling back up
            if (item.menuItemToFilter() == 0) {
                settingStore.automaticBackup = item.menuItemToFilter()
                binding!!.hint.setText(item.title)
                backupRestoreCoordinator.schedulePeriodicBackup(item.menuItemToFilter())
                return
            }

            // Guest is checked before verification. Either dialog returns without saving the
            // choice or updating the hint.
            if (getCurrentUser()?.isGuest == true) {
                val context = requireContext()
                showAlertDialog(
                    context,
                    title = context.getString(R.string.settings_backups_connect_to_an_account_message),
                    message = context.getString(R.string.account_guest_backup_message),
                    btnPrimaryLabel = context.getString(R.string.settings_backups_sign_in),
                    btnSecondaryLabel = context.getString(R.string.app_generic_later),
                    actionA = NavigationClickListener(context, 1)
                )
                return
            }

            if (getCurrentUser()?.verificationRequired == true) {
                val context = requireContext()
                showAlertDialog(
                    context,
                    title = context.getString(R.string.settings_backups_connect_to_an_account_vertification_message),
                    message = context.getString(R.string.account_verification_backup_message),
                    btnPrimaryLabel = context.getString(R.string.settings_backups_verify),
                    btnSecondaryLabel = context.getString(R.string.app_generic_later),
                    actionA = NavigationClickListener(context, 0)
                )
                return
            }

            // The chosen item is not passed along. runPendingAction reads it back from
            // menuPicker.selectedItem once the account is ready.
            pendingAction = PendingAction.ENABLE_AUTOMATIC
            startAutomaticBackupSetup()
        }
    }

    /**
     * Ensures the Drive account is ready for the current user, then runs the pending action.
     */
    private fun startAutomaticBackupSetup() {
        // With no signed-in user this returns before any loading state is shown.
        val userId = userManager.user?.id?.toString() ?: return
        val requestedEmail = backupRestoreCoordinator.getDriveAccountEmail()

        setLoading(true)
        viewLifecycleOwner.lifecycleScope.launch {
            // Each outcome ends the loading state. Ready runs the action. ConsentRequired asks for
            // Drive access. NoAccount opens the account picker, seeded with the stored email,
            // which may be null. Error drops the pending action.
            when (val result = backupRestoreCoordinator.setupDriveAccount(userId, requestedEmail)) {
                is SetupResult.Ready -> {
                    setLoading(false)
                    runPendingAction(this@BackupSettingsFragment)
                }
                is SetupResult.ConsentRequired -> {
                    setLoading(false)
                    consentLauncher.launch(ConsentInput(result.intent, result.accountName))
                }
                is SetupResult.NoAccount -> {
                    setLoading(false)
                    showToast(requireContext(), getString(R.string.app_generic_loading_error))
                    val email = backupRestoreCoordinator.getDriveAccountEmail()
                    val intent = AccountPickerHelper.chooseAccountIntent(email)
                    signInLauncher.launch(intent)
                }
                is SetupResult.Error -> {
                    setLoading(false)
                    // A throwable without a message shows the text "null".
                    showToast(requireContext(), result.throwable.message.toString())
                    pendingAction = null
                }
            }
        }
    }

    /**
     * Account sign-in launcher — continues the setup with the selected account.
     */
    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The account name is null when the result carries no KEY_ACCOUNT_NAME extra. A
                // non-OK result does nothing.
                connectDriveAccount(result.data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME))
            }
        }

    /**
     * Consent intent launcher — continues the setup once Drive access is granted.
     */
    private val consentLauncher =
        registerForActivityResult(ConsentContract()) { consent ->
            if (consent.resultCode == Activity.RESULT_OK) {
                // A contract rebuilt with the screen (rotation, process restore) has no email;
                // the setup then asks for the stored account, as it did before consent.
                connectDriveAccount(consent.email.ifEmpty { backupRestoreCoordinator.getDriveAccountEmail() })
            } else {
                pendingAction = null
            }
        }

    /** View binding instance wrapping manually looked-up views from the inflated layout. */
    var binding: FragmentSettingsDataDriveBackupBinding? = null

    /**
     * Inflates the backup settings layout and resolves all view references by ID.
     *
     * @param inflater Layout inflater.
     * @param container Optional parent view group.
     * @param savedInstanceState Saved instance state bundle.
     * @return The inflated root view.
     * @throws NullPointerException if a required view is missing from the layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_settings_data_drive_backup, container, false)

        // Looks up a required child view, failing with its resource name when it is missing
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val hint = findRequiredView<TextInputEditText>(R.id.hint)
        // Looked up only so a missing view fails here. It is not kept in the binding.
        findRequiredView<TextInputLayout>(R.id.layout)
        val backupButton = findRequiredView<MaterialButton>(R.id.backup_button)
        val backupProgressButton = findRequiredView<ProgressButton>(R.id.backup_progress_button)
        val backupStatusText = findRequiredView<MaterialTextView>(R.id.backup_status_text)
        // Looked up only to fail early when missing.
        findRequiredView<MaterialButton>(R.id.drive_account_button)
        findRequiredView<LinearLayout>(R.id.header_layout)
        val progressBar = findRequiredView<ProgressBar>(R.id.progress_bar)
        val progressText = findRequiredView<MaterialTextView>(R.id.progress_text)
        val progressLayout = findRequiredView<LinearLayout>(R.id.progress_layout)
        val accountText = findRequiredView<MaterialTextView>(R.id.account_text)
        val accountTitle = findRequiredView<MaterialTextView>(R.id.account_title)
        val lastBackupText = findRequiredView<MaterialTextView>(R.id.last_backup_text)
        val restoreButton = findRequiredView<MaterialButton>(R.id.restore_button)
        val restoreProgressButton = findRequiredView<ProgressButton>(R.id.restore_progress_button)
        val restoreStatusText = findRequiredView<MaterialTextView>(R.id.restore_status_text)

        // The layout root must be a ScrollView, or this cast throws.
        val rootView = view as ScrollView
        binding = FragmentSettingsDataDriveBackupBinding.bind(rootView)
        return rootView
    }

    /**
     * Clears the binding reference to avoid memory leaks.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Every binding!! access assumes the view exists between onCreateView and this point.
        binding = null
    }

    /**
     * Sets up the menu picker selection, button click handlers and observers.
     *
     * Restores previously selected automatic backup period from settings, sets up
     * observers for backup/restore status, and loads current backup/restore
     * timestamps and connected account email.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The stored value maps 1 to weekly, 2 to biweekly and 3 to monthly. Any other value,
        // including 0, shows Off.
        val selectedItem = when (settingStore.automaticBackup) {
            1 -> R.id.item_back_up_weekly
            2 -> R.id.item_back_up_biweekly
            3 -> R.id.item_back_up_monthly
            else -> R.id.item_back_up_off
        }
        // The picker is created here, after binding is set, so it uses the current hint view.
        menuPicker = MenuPicker(requireContext(), 4, binding!!.hint, this).apply { inflateMenu(R.menu.menu_automatic_backup) }
        menuPicker.findItemById(selectedItem)

        binding!!.lastBackupText.text = getString(R.string.settings_backup_last_status_message, getLastBackupText())

        binding!!.restoreStatusText.text = getString(R.string.settings_backup_last_restored_message, getLastRestoreText())

        val connectedUserEmail = backupRestoreCoordinator.getDriveAccountEmail() ?: getString(R.string.settings_data_backup_drive_not_connected)
        binding!!.accountText.text = connectedUserEmail

        // The account button opens the account chooser (BackupRestoreClickListener's last kind).
        binding!!.driveAccountButton.setOnClickListener {
            signInLauncher.launch(AccountPickerHelper.chooseAccountIntent(backupRestoreCoordinator.getDriveAccountEmail()))
        }

        // The save button starts a manual backup through the same account setup as automatic
        // backup.
        binding!!.backupButton.setOnClickListener {
            pendingAction = PendingAction.BACKUP
            startAutomaticBackupSetup()
        }

        // Tapping the root layout starts a restore through the same account setup.
        binding!!.restoreButton.setOnClickListener {
            pendingAction = PendingAction.RESTORE
            startAutomaticBackupSetup()
        }

        val backupEvents = SharedFlowHolder.flowWrapper
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each event stops loading and re-reads the stored last backup date. Collection
                // runs only while the view is at least STARTED and restarts on each return to it.
                backupEvents.collect {
                    setLoading(false)
                    // A failed backup shows its error (BackupStatusCollector's rule: the localized
                    // message, else the exception's, else the default Drive error).
                    if (it is ErrorState) {
                        val t = it.throwable
                        val message = (if (t is LocalizedBackupException) t.toMessage(requireContext()) else t.message)
                            ?: getString(R.string.drive_error_default)
                        binding!!.backupStatusText.text = message
                        showToast(requireContext(), message)
                    }
                    binding!!.lastBackupText.text =
                        getString(R.string.settings_backup_last_status_message, getLastBackupText())
                }
            }
        }

        val restoreEvents = StateFlowHolder.flowWrapper
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                restoreEvents.collect {
                    // Re-reads the stored last restore date on each event rather than using the
                    // event value.
                    binding!!.restoreStatusText.text =
                        getString(R.string.settings_backup_last_restored_message, getLastRestoreText())
                }
            }
        }

        // Loading stays on while a periodic backup runs (an enqueued periodic work never finishes,
        // so waiting for a finished state kept the controls off).
        viewModel.periodicWorkInfo.observe(viewLifecycleOwner) { workInfo ->
            setLoading(workInfo != null && workInfo.state == androidx.work.WorkInfo.State.RUNNING)
        }
    }

    /**
     * Formats the last backup timestamp as a human-readable string for display.
     *
     * @return Relative and absolute date joined by a comma, or the "never" text if no backup exists
     */
    fun getLastBackupText(): String {
        val lastBackupDate = settingStore.lastBackupDate
        // A stored 0 means no backup yet. Otherwise the text reads as the relative time, a comma,
        // then the full timestamp.
        if (lastBackupDate == 0L) {
            return getString(R.string.app_generic_never)
        }
        val date =
            DateUtils.getRelativeTimeSpanString(lastBackupDate).toString() +
                ", " + DateUtils.formatDateTime(requireContext(), lastBackupDate, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
        return date
    }

    /**
     * Formats the last restore timestamp as a human-readable string for display.
     *
     * @return Relative and absolute date joined by a comma, or the "never" text if no restore exists
     */
    fun getLastRestoreText(): String {
        val lastRestoreDate = settingStore.lastRestoreDate
        // A stored 0 means no restore yet.
        if (lastRestoreDate == 0L) {
            return getString(R.string.app_generic_never)
        }
        val date =
            DateUtils.getRelativeTimeSpanString(lastRestoreDate).toString() +
                ", " + DateUtils.formatDateTime(requireContext(), lastRestoreDate, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
        return date
    }

    /**
     * Retrieves the currently authenticated user from [UserManager].
     *
     * @return The current [User], or null if not logged in.
     */
    fun getCurrentUser(): User? {
        return userManager.user
    }

    /**
     * Sets up the chosen Drive account for the current user and, once it is ready,
     * shows it and runs the pending action.
     */
    private fun connectDriveAccount(accountName: String?) {
        // Only checks that a user exists. The id is read again inside the coroutine.
        userManager.user?.id?.toString() ?: return

        setLoading(true)
        viewLifecycleOwner.lifecycleScope.launch {
            val result = backupRestoreCoordinator.setupDriveAccount(userManager.user!!.id.toString(), accountName)
            lifecycleScope.launch {
                when (result) {
                    is SetupResult.Ready -> {
                        setLoading(false)
                        // The account name replaces the "not connected" text only once setup is
                        // Ready.
                        binding!!.accountText.text = accountName
                        runPendingAction(this@BackupSettingsFragment)
                    }
                    is SetupResult.ConsentRequired -> {
                        setLoading(false)
                        consentLauncher.launch(ConsentInput(result.intent, result.accountName))
                    }
                    is SetupResult.NoAccount -> {
                        // Unlike startAutomaticBackupSetup, no sign-in picker is reopened here, so
                        // the flow ends with the toast.
                        setLoading(false)
                        showToast(requireContext(), getString(R.string.app_generic_loading_error))
                    }
                    is SetupResult.Error -> {
                        setLoading(false)
                        showToast(requireContext(), result.throwable.message.toString())
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the loading spinner and enables/disables all interactive controls.
     *
     * @param isLoading `true` to show the progress bar and disable all buttons,
     *                  `false` to hide the progress bar and re-enable controls.
     */
    fun setLoading(isLoading: Boolean) {
        // The divider view serves as the loading indicator. The period picker is disabled too, so
        // the selection cannot change during setup.
        binding!!.progressLayout.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding!!.driveAccountButton.isEnabled = !isLoading
        binding!!.backupButton.isEnabled = !isLoading
        binding!!.hint.isEnabled = !isLoading
        binding!!.restoreButton.isEnabled = !isLoading
    }

    /**
     * Runs the pending action after account setup completes.
     * Resets [pendingAction] to null after execution.
     */
    private fun runPendingAction(fragment: BackupSettingsFragment) {
        // The action is read from the given fragment, not from a parameter.
        when (fragment.pendingAction) {
            PendingAction.BACKUP -> {
                // Manual backup marks its input as not from background, unlike a periodic run.
                val backupViewModel = fragment.viewModel
                val scheduler = backupViewModel.backupWorkManager
                val request = OneTimeWorkRequestBuilder<DriveBackupWorker>()
                    .setInputData(workDataOf("EXTRA_FROM_BACKGROUND" to false))
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                    .build()
                // REPLACE cancels any manual backup still queued or running under this unique name
                // and starts this one. With exponential backoff from 10000 ms, retries wait about
                // 10 s, then 20 s, then 40 s, doubling each time.
                scheduler.workManager.enqueueUniqueWork("TaldaTecBackupWork", ExistingWorkPolicy.REPLACE, request)
                // postValue publishes the id asynchronously, so observers may see it after this
                // method returns.
                backupViewModel.statusLiveData.postValue(request.id)
            }
            PendingAction.RESTORE -> {
                val backupViewModel = fragment.viewModel
                // Restore goes through enqueueRestore, and its id is published separately from the
                // backup id.
                val request = backupViewModel.backupWorkManager.scheduleRestore(false)
                backupViewModel.eventLiveData.postValue(request.id)
            }
            PendingAction.ENABLE_AUTOMATIC -> {
                // With no selected item, nothing is saved or scheduled, but the pending action is
                // still cleared below.
                val selectedItem = fragment.menuPicker.selectedItem
                if (selectedItem != null) {
                    fragment.settingStore.automaticBackup = selectedItem.menuItemToFilter()
                    fragment.binding!!.hint.setText(selectedItem.title)
                    fragment.backupRestoreCoordinator.schedulePeriodicBackup(selectedItem.menuItemToFilter())
                    // The enable event is logged only for a non-zero period.
                    if (selectedItem.menuItemToFilter() != 0) {
                        fragment.appEventLogger.logEvent(AppEvent.AutoBackupEnabled)
                    }
                }
            }
            null -> {}
        }
        // Cleared after every branch, including a null selection, so a later setup result runs
        // nothing unless a new tap sets an action again.
        fragment.pendingAction = null
    }
}
