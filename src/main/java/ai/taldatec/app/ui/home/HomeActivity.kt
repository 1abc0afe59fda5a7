/*
 * The home screen. It hosts a navigation drawer with an account menu, a feed list and a "+" picker
 * of action types. onCreate wires the views, registers broadcast actions answered by
 * handleNewIntent, observes the view model's LiveData and flows, queues background work, and
 * handles the cold-start app-open ad and the review bookkeeping. Job, schedule and activity
 * broadcasts only set a pending flag on one of three DelayedTask fields, which onStart starts and
 * onStop stops. The shared HomeUiStates state goes through handleState, which puts several states
 * back to IdleState. orchestrator is assigned late in onCreate, and onResume, onDestroy and the
 * rate item all read it.
 */
package ai.taldatec.app.ui.home

import app.paywall.ActionStyle
import app.adflags.AdFlags
import app.ads.AdType
import app.ads.AdPlacement
import ai.taldatec.app.R
import ai.taldatec.app.data.cache.manager.SubscriptionManager
import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.remote.models.account.User
import ai.taldatec.app.features.billing.data.BillingManager
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.ui.account.ChangePasswordActivity
import ai.taldatec.app.ui.account.SignInActivity
import ai.taldatec.app.ui.account.UpdateInfoActivity
import ai.taldatec.app.ui.account.VerifyEmailActivity
import ai.taldatec.app.ui.premium.PremiumActivity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import appopen.AppOpenShowListener
import state.ErrorResult
import state.ErrorState
import state.HomeUiState
import state.HomeUiStates
import state.IdleState
import state.LoadingState
import state.RefreshState
import state.SignedOutState
import state.StartupState
import app.ui.BaseActivity
import ai.taldatec.app.databinding.HomeBinding
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.UnsafeCasts
import app.dialog.showAlertDialog
import app.dialog.showToast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.view.menu.MenuBuilder
import app.home.feed.HomeAdapter
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.dispatch.MenuPicker
import app.picker.MenuPickerListener
import push.PushManager
import app.schedule.ui.DelayedTask
import app.session.SessionRefreshObserver
import app.review2.OrchestratorFactory
import review.ReviewConfig
import app.review2.UpdateReviewController
import app.ui.errors.ApiErrorResult
import app.ui.errors.ApiSuccessResult
import app.ui.errors.AuthIdle
import app.ui.errors.AuthResult
import ai.taldatec.app.data.remote.api.responses.IAPPromotionsResponse
import ai.taldatec.app.module.datasync.work.DataSyncWorker
import androidx.lifecycle.asFlow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.ui.errors.ApiResultHandler

/**
 * One MenuPickerListener serves all three pickers. The pickers are told apart in onItemSelected,
 * and onShowRequested answers false for each of them.
 */
@AndroidEntryPoint
class HomeActivity : BaseActivity(), MenuPickerListener {

    /**
     * The source of currentUser, which is read again on every access.
     */
    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var billingManager: BillingManager

    /**
     * Its getUserStatus decides the premium look in refreshPremiumState and whether the paywall
     * opens on first startup.
     */
    @Inject
    lateinit var subscriptionManager: SubscriptionManager

    @Inject
    lateinit var settingsProvider: PushManager

    /**
     * Builds the review and update controller once in onCreate, with a default ReviewConfig.
     */
    @Inject
    lateinit var orchestratorFactory: OrchestratorFactory

    /**
     * Only assigned near the end of onCreate. onResume, onDestroy and the rate item's click read
     * it, so they rely on onCreate having run past that assignment.
     */
    lateinit var orchestrator: UpdateReviewController

    /**
     * Inflated first thing in onCreate. The lazy pickers and feedAdapter read it, so none of them
     * may be touched before that.
     */
    lateinit var binding: HomeBinding

    /**
     * Null until the first non-empty loadingState list builds the feed. The safe cast also gives
     * null for any other adapter type, so callers using ?. do nothing before the feed exists.
     */
    val feedAdapter: HomeAdapter?
        get() = binding.content.feedBinding.feedList.adapter as? HomeAdapter

    /**
     * Queried again on each read, so one method can see different users if the manager's user
     * changes between reads.
     */
    val currentUser: User?
        get() = userManager.getUser()

    val viewModel: HomeViewModel by viewModels()

    /**
     * Set pending by the four schedule broadcasts in handleNewIntent. It is started in onStart and
     * stopped in onStop, and its block reloads through loadData.
     */
    val dailyScheduleWindow by lazy {
        DelayedTask(5_000L, "SchedulesTicker") { viewModel.loadData() }
    }
    /**
     * Set pending by ACTIVITY_FEED_UPDATED. Its block relaunches the default job and refreshes the
     * schedules.
     */
    val activityFeedWindow by lazy {
        DelayedTask(3_000L, "ActivityTicker") { viewModel.launchDefaultJob(); viewModel.refreshSchedules() }
    }
    /**
     * Set pending by the job update, status, archive and restore broadcasts. Its block reruns the
     * two job sequences.
     */
    val jobWindow by lazy {
        DelayedTask(5_000L, "LatestJobsTicker") { viewModel.runSequence1342(); viewModel.runSequence0124() }
    }

    val pendingActions = mutableSetOf<String>()

    /**
     * The pickers share this listener and are told apart by comparison in
     * onItemSelected, so they must stay separate instances.
     */
    val actionMenuPicker by lazy {
        // Anchored to the "+" button, whose click shows it. Its menu is rebuilt from loadingState
        // by an observer in onCreate.
        MenuPicker(this, 1, binding.content.addButton, this)
    }

    /**
     * The channels of the action picked from actionMenuPicker or the feed's action chips, in a
     * bottom sheet of its own; its anchor is not on screen, as the sheet opens from code.
     */
    val channelPopup by lazy {
        MenuPicker(this, 1, View(this), this)
    }

    val accountMenuPicker by lazy {
        // Anchored to the drawer's add card. It is first built by refreshUserHeader in onCreate,
        // after binding is set, and its menu is reinflated on every header refresh.
        MenuPicker(this, 4, binding.navigation.addCard, this)
    }

    val messagingPackage = "com.google.android.apps.messaging"

    /**
     * Keeps the entry-point injection from running twice.
     */
    private var injectedHome = false

    /** Injects this screen's fields (and BaseActivity's) through its entry point, once. */
    override fun injectOnce() {
        // The flag is set before injecting, so a second call is a no-op.
        if (!injectedHome) {
            injectedHome = true
            (generatedComponent() as HomeActivityEntryPoint).injectHomeActivity(UnsafeCasts.unsafeCast(this))
        }
    }

    /**
     * Reacts to the shared home state. Several branches write IdleState back to HomeUiStates, so
     * the same state is not acted on twice; IdleState itself does nothing.
     */
    fun handleState(state: HomeUiState) {
        when (state) {
            is StartupState -> {
                // Outside the first startup, StartupState leaves the progress view as it is.
                if (persistentStore.initialStartup) {
                    ProgressView.reset(binding.content.progressView)
                }
            }

            is ErrorState, is RefreshState, is LoadingState -> {
                // These states only sync the schedules and leave the shared state unchanged.
                viewModel.syncSchedules()
            }

            is SignedOutState -> {
                viewModel.syncSchedules()
                // Reset to IdleState, so the collector's next call to handleState is a no-op.
                HomeUiStates.mutableState.value = IdleState
            }

            is ErrorResult -> {
                // An ErrorResult with no apiResult is neither shown nor reset.
                if (state.apiResult != null) {
                    when (val result = ApiResultHandler.toUiResult(state.apiResult)) {
                        is ApiErrorResult -> {
                            if (persistentStore.initialStartup) {
                                binding.content.progressView.hideLoadingViews()
                                // A string resource wins over the raw message text when the result
                                // carries one.
                                val msg = result.messageResId?.let { getString(it) } ?: result.message
                                binding.content.progressView.setContent(msg)
                                // On a first-startup failure, the error button closes the home
                                // screen.
                                binding.content.progressView.setOnButtonClickListener {
                                    finish()
                                }
                            }
                        }
                        else -> Unit
                    }
                    // Reset for every result kind, not only errors, once an apiResult is present.
                    HomeUiStates.mutableState.value = IdleState
                }
            }

            is IdleState -> Unit
        }
    }

    /** The result of a logout or an account deletion: success toasts and ends at sign-in. */
    fun onAccountClosed(state: AuthResult<*>) {
        if (state is ApiSuccessResult) {
            // A null message shows an empty toast before going to sign-in.
            showToast(this, state.message ?: "")
            startActivity(Intent(this, SignInActivity::class.java))
            finish()
        } else if (state is ApiErrorResult) {
            showToast(this, state.message ?: "")
        }
    }

    /**
     * Computes the system-monitor summary, stores four counts in appSettings, rebinds the feed's
     * -2 row and sets the secondary card's badge. Example: blocking 2 and reliability 1 show a
     * visible badge reading 3; both 0 hide it with the text 0.
     */
    fun updateSystemMonitorBadges() {
        val appContext = applicationContext
        val summary = app.sysmonitor.SysMonitorChecks.summary(appContext, appSettings)
        appSettings.setSysMonitorWarningsCount(summary.activeIssues.size)
        appSettings.setSysMonitorBlockingCount(summary.blockingCount)
        appSettings.setSysMonitorReliabilityWarningsCount(summary.reliabilityCount)
        appSettings.setSysMonitorOptionalAlertsCount(summary.optionalAlertCount)

        feedAdapter?.let { adapter ->
            val index = adapter.layoutTypes.indexOf(-2)
            if (index >= 0) {
                adapter.notifyItemChanged(index)
            }
        }

        // Optional alerts are stored but left out of the badge count.
        val alertCount = summary.blockingCount + summary.reliabilityCount
        binding.content.secondaryCard.badge.visibility = if (alertCount > 0) View.VISIBLE else View.GONE
        binding.content.secondaryCard.badge.text = alertCount.toString()
    }

    /**
     * Fills the drawer header and the account menu from currentUser. With no user, the name falls
     * back to a string resource and the email is null.
     */
    fun refreshUserHeader() {
        binding.navigation.name.text = currentUser?.name ?: getString(2131951654)
        // A guest shows its guest name in place of an email.
        binding.navigation.email.text = if (currentUser?.isGuest == true) {
            currentUser?.guestName
        } else {
            currentUser?.email
        }

        // The label shows for guests and for users needing verification; its text depends only on
        // whether the user is a guest.
        val showVerifyLabel = currentUser?.verificationRequired == true || currentUser?.isGuest == true
        binding.navigation.verifyLabel.visibility = if (showVerifyLabel) View.VISIBLE else View.GONE
        binding.navigation.verifyLabel.text = if (currentUser?.isGuest == true) {
            getString(2131952118)
        } else {
            getString(2131952148)
        }

        // A null user is not a guest here, so it gets the second menu.
        val menuResource = if (currentUser?.isGuest == true) {
            2131689477
        } else {
            2131689499
        }
        accountMenuPicker.inflateMenu(menuResource)

        // isGuest == false excludes a null user, so a null user keeps the whole menu unfiltered.
        if (currentUser?.isGuest == false) {
            val idsToHide = ArrayList<Int>()

            // Only an explicit false hides verify; a null flag keeps it.
            if (currentUser?.verificationRequired == false) {
                idsToHide += R.id.verify_email
            }

            // Without a credential of type "email", changing the password is hidden.
            val credential = currentUser?.credentials?.firstOrNull { it.type == "email" }
            if (credential == null) {
                idsToHide += R.id.change_password
            }

            val hiddenIds = idsToHide.toList()
            if (hiddenIds.isNotEmpty()) {
                // Removes the items in place, then hands the same list back so the picker rebinds.
                // Each item is cast to MenuItem.
                accountMenuPicker.items.removeIf { (it as MenuItem).itemId in hiddenIds }
                accountMenuPicker.setItems(accountMenuPicker.items)
            }
        }
    }

    /**
     * Rebinds the feed rows -2 and -7, then themes the drawer's premium icon and the toolbar chip
     * from theme attributes. A premium user gets a visible badge and a fully opaque icon; anyone
     * else gets a hidden badge and an icon at 0.1 alpha.
     */
    fun refreshPremiumState() {
        feedAdapter?.notifyItemChanged(feedAdapter!!.layoutTypes.indexOf(-2))
        feedAdapter?.notifyItemChanged(feedAdapter!!.layoutTypes.indexOf(-7))
        val userStatus = subscriptionManager.getUserStatus()
        // A null status counts as not premium.
        if (userStatus?.isPremium == true) {
            binding.navigation.premiumBadge.visibility = View.VISIBLE
            binding.navigation.premiumIcon.alpha = 1.0f
            binding.navigation.premiumIcon.setImageResource(2131231158)
            val iconTint = TypedValue()
            theme.resolveAttribute(2130968836, iconTint, true)
            binding.navigation.premiumIcon.imageTintList = ColorStateList.valueOf(iconTint.data)
            val chipBackground = TypedValue()
            theme.resolveAttribute(2130968837, chipBackground, true)
            binding.content.chip.chipBackgroundColor = ColorStateList.valueOf(chipBackground.data)
            val chipIconTint = TypedValue()
            theme.resolveAttribute(2130968836, chipIconTint, true)
            binding.content.chip.chipIconTint = ColorStateList.valueOf(chipIconTint.data)
            // Returns so the non-premium styling below does not overwrite the premium one.
            return
        }
        binding.navigation.premiumBadge.visibility = View.GONE
        binding.navigation.premiumIcon.alpha = 0.1f
        binding.navigation.premiumIcon.setImageResource(2131231160)
        val iconTint = TypedValue()
        theme.resolveAttribute(2130968888, iconTint, true)
        binding.navigation.premiumIcon.imageTintList = ColorStateList.valueOf(iconTint.data)
        val chipBackground = TypedValue()
        theme.resolveAttribute(2130968903, chipBackground, true)
        binding.content.chip.chipBackgroundColor = ColorStateList.valueOf(chipBackground.data)
        val chipIconTint = TypedValue()
        theme.resolveAttribute(2130968879, chipIconTint, true)
        binding.content.chip.chipIconTint = ColorStateList.valueOf(chipIconTint.data)
    }

    /**
     * Maps each registered broadcast action to an action here. Unknown actions fall through doing
     * nothing.
     */
    override fun handleNewIntent(intent: Intent, action: String) {
        when (action) {
            "BROADCAST_AUTHENTICATION_ERROR" -> {
                // Marked handled before leaving. The new-task and clear-task flags make sign-in
                // the only screen in the task.
                broadcastHelper.authErrorHandled = true
                val i = Intent(this, SignInActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(i)
                finish()
            }

            "BROADCAST_LANGUAGE_CHANGED" -> finish()

            "ACTIVITY_FEED_UPDATED" -> activityFeedWindow.pending = true

            in listOf(
                "DAILY_SCHEDULES_CLEARED",
                "DAILY_SCHEDULE_UPDATED",
                "DAILY_SCHEDULE_INSERTED",
                "DAILY_SCHEDULE_DELETED"
            ) -> dailyScheduleWindow.pending = true

            in listOf(
                "JOB_UPDATED",
                "JOB_STATUS_UPDATED",
                "JOB_ARCHIVE_STATE_UPDATED",
                "BROADCAST_RESTORE_COMPLETED"
            ) -> {
                // Only marks the window pending; the reload runs from the DelayedTask's block.
                jobWindow.pending = true
                intent?.getLongExtra("EXTRA_JOB_ID", 0L)
            }

            "JOB_DELETED" -> {
                // A deletion reloads at once, without waiting for any window: jobs, data,
                // schedules and the default job.
                viewModel.runSequence1342()
                viewModel.runSequence0124()
                viewModel.loadData()
                viewModel.refreshSchedules()
                viewModel.launchDefaultJob()
                intent?.getLongExtra("EXTRA_JOB_ID", 0L)
            }

            "JOB_INSERTED" -> {
                // An insertion reruns only the two job sequences, right away.
                viewModel.runSequence1342()
                viewModel.runSequence0124()
                intent?.getLongExtra("EXTRA_JOB_ID", 0L)
            }

            "ai.taldatec.app.ACTION_CURRENT_USER_STATUS_CHANGED" -> refreshPremiumState()
            "ai.taldatec.app.ACTION_CURRENT_USER_CHANGED" -> refreshUserHeader()
            "BROADCAST_SYSTEM_MONITOR_STATUS_CHANGED" -> updateSystemMonitorBadges()
        }
    }

    override fun onShowRequested(menuPicker: MenuPicker): Boolean {
        return false
    }

    /**
     * Dispatches on picker identity. Naming a lazy picker in a branch creates it if it does not
     * exist yet.
     */
    override fun onItemSelected(menuPicker: MenuPicker, v: View, item: MenuItem) {
        when (menuPicker) {
            // If no loaded action type has the item's id, the handler receives null.
            actionMenuPicker -> {
                // The item's id is the picked action type's; its channels are offered next.
                HomeActionHandler(this, 7)(viewModel.loadingState.value?.firstOrNull { it.id == item.itemId })
            }

            channelPopup -> {
                // Nothing happens while no action type is selected. The channel id comes from the
                // picker's selectedItem, not from the item argument.
                val actionTypeId = viewModel.selectedActionType.value?.id
                val itemId = menuPicker.selectedItem.itemId
                if (actionTypeId != null) {
                    // Wrapped in a lambda so it only runs when the gate calls it.
                    val startAction = { HomeIntentAction(this, actionTypeId, itemId)() }
                    // The channel's gate receives two callbacks: a rewarded unlock records the
                    // channel's unlock key before starting, the other starts directly. Both capture
                    // the same itemId.
                    premiumAccessManager.gateFeatureByType(
                        "channel",
                        itemId,
                        this,
                        ActionStyle.DEFAULT,
                        {
                            HomeIntentAction(this, itemId, HomeIntentAction(this, actionTypeId, itemId))()
                        },
                        startAction
                    )
                }
            }

            // Each account entry opens a screen, except logout and delete account, which ask for
            // confirmation first.
            accountMenuPicker -> {
                when (item.itemId) {
                    R.id.verify_email -> startActivity(
                        Intent(
                            this,
                            VerifyEmailActivity::class.java
                        )
                    )
                    R.id.upgrade_account -> {
                        val intent = Intent(
                            this,
                            SignInActivity::class.java
                        ).apply {
                            // The sign-in screen receives the guest-upgrade action on its intent.
                            action = "ACTION_SIGN_IN_GUEST_UPGRADE"
                        }
                        startActivity(intent)
                    }
                    R.id.update_info -> startActivity(
                        Intent(
                            this,
                            UpdateInfoActivity::class.java
                        )
                    )
                    R.id.change_password -> startActivity(
                        Intent(
                            this,
                            ChangePasswordActivity::class.java
                        )
                    )
                    R.id.logout -> {
                        // Only actionB starts the logout, in the view model's scope. Its outcome
                        // reaches onAccountClosed through uiStateFlow, which is collected in
                        // onCreate.
                        showAlertDialog(
                            context = this,
                            title = getString(2131952101),
                            message = getString(2131951675),
                            btnPrimaryLabel = getString(2131952353),
                            btnSecondaryLabel = getString(2131952145),
                            actionB = { _, _ ->
                                viewModel.viewModelScope.launch { CollectLogoutStatus(viewModel)() }
                            }
                        )
                    }
                    R.id.delete_account -> {
                        // Same dialog shape as logout. The deletion's outcome arrives through
                        // actionStateFlow.
                        showAlertDialog(
                            context = this,
                            title = getString(2131951963),
                            message = getString(2131951682),
                            btnPrimaryLabel = getString(2131952353),
                            btnSecondaryLabel = getString(2131952145),
                            actionB = { _, _ ->
                                viewModel.viewModelScope.launch { CollectFlowCoroutine(viewModel).run() }
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5000) {
            val appContext = applicationContext
            Settings.canDrawOverlays(appContext)
        }
        // Returning from request 4000 recomputes the system-monitor badges.
        if (requestCode == 4000) {
            updateSystemMonitorBadges()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come first: the lazy pickers, feedAdapter and every listener below read binding.
        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.content.toolbar)

        // Both floating buttons get window insets applied.
        applyWindowInsets(binding.content.addButton)
        applyWindowInsets(binding.content.secondaryFab)

        val drawerToggle = ActionBarDrawerToggle(this, binding.drawer, binding.content.toolbar, R.string.drawer_open, R.string.drawer_close)
        binding.drawer.addDrawerListener(drawerToggle)
        // Sync the toolbar indicator and its description with the current drawer state.
        drawerToggle.syncState()

        // Inflates the account menu before the add card's click can show it.
        refreshUserHeader()
        binding.navigation.closeButton.setOnClickListener {
            binding.drawer.closeDrawer(GravityCompat.START)
        }
        binding.navigation.addCard.setOnClickListener {
            accountMenuPicker.show()
        }
        binding.navigation.settingsItem.setOnClickListener {
            binding.drawer.closeDrawer(GravityCompat.START)
            // Settings is started by class name rather than by class reference.
            startActivity(
                Intent().setClassName(this, "ai.taldatec.app.ui.settings.SettingsActivity")
            )
        }
        binding.navigation.supportItem.setOnClickListener {
            binding.drawer.closeDrawer(GravityCompat.START)
            startActivity(Intent(this, ai.taldatec.app.ui.support.SupportActivity::class.java))
        }
        binding.navigation.feedbackItem.setOnClickListener {
            binding.drawer.closeDrawer(GravityCompat.START)
            startActivity(Intent(this, ai.taldatec.app.ui.feedback.FeedbackActivity::class.java))
        }
        binding.navigation.rateItem.setOnClickListener {
            binding.drawer.closeDrawer(GravityCompat.START)
            // The click can only come after onCreate has assigned orchestrator.
            orchestrator.maybePrompt()
        }
        binding.navigation.shareItem.setOnClickListener {
            binding.drawer.closeDrawer(GravityCompat.START)
            // Shares plain text with the store page address built from this package's name,
            // through a chooser with no title.
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
            startActivity(Intent.createChooser(share, null))
        }
        binding.navigation.aboutItem.setOnClickListener {
            binding.drawer.closeDrawer(GravityCompat.START)
            startActivity(Intent(this, ai.taldatec.app.ui.about.AboutActivity::class.java))
        }
        binding.navigation.legalItem.setOnClickListener {
            binding.drawer.closeDrawer(GravityCompat.START)
            startActivity(Intent(this, ai.taldatec.app.ui.legal.LegalActivity::class.java))
        }
        // Offers the same logout confirmation as the account menu's logout entry.
        binding.navigation.logoutItem.setOnClickListener {
            binding.drawer.closeDrawer(GravityCompat.START)
            showAlertDialog(
                context = this,
                title = getString(2131952101),
                message = getString(2131951675),
                btnPrimaryLabel = getString(2131952353),
                btnSecondaryLabel = getString(2131952145),
                actionB = { _, _ ->
                    viewModel.viewModelScope.launch { CollectLogoutStatus(viewModel)() }
                }
            )
        }
        binding.navigation.helpItem.setOnClickListener {
            binding.drawer.closeDrawer(GravityCompat.START)
            startActivity(Intent(this, ai.taldatec.app.ui.help.HelpActivity::class.java))
        }
        binding.navigation.menuItem.setOnClickListener {
            binding.drawer.closeDrawer(GravityCompat.START)
            startActivity(Intent(this, ai.taldatec.app.ui.menu.MenuActivity::class.java))
        }
        binding.navigation.tipsItem.setOnClickListener {
            binding.drawer.closeDrawer(GravityCompat.START)
            startActivity(Intent(this, ai.taldatec.app.ui.tips.TipsActivity::class.java))
        }
        binding.navigation.dataItem.setOnClickListener {
            binding.drawer.closeDrawer(GravityCompat.START)
            startActivity(Intent(this, ai.taldatec.app.ui.summary.SummaryActivity::class.java))
        }
        // The drawer's entries to the app's screens, each served by its HomeMenuClickListener id.
        listOf(
            binding.navigation.navNewJob to 0, binding.navigation.navJobs to 1,
            binding.navigation.navSchedules to 2, binding.navigation.navDrafts to 3,
            binding.navigation.navArchive to 4, binding.navigation.navActivity to 5,
            binding.navigation.navLabels to 6, binding.navigation.navBuckets to 7,
            binding.navigation.navVariables to 8, binding.navigation.navRecipientLists to 9,
            binding.navigation.navBackup to 12, binding.navigation.navSystemMonitor to 13,
            binding.navigation.navPremium to 14, binding.navigation.navTerms to 17,
            binding.navigation.navPrivacy to 18
        ).forEach { (item, id) -> item.setOnClickListener(HomeMenuClickListener(this, id)) }

        // Sixteen actions, each with its own branch in handleNewIntent. onDestroy unregisters
        // them.
        broadcastHelper.register(
            "BROADCAST_AUTHENTICATION_ERROR",
            "BROADCAST_LANGUAGE_CHANGED",
            "JOB_INSERTED",
            "JOB_UPDATED",
            "JOB_DELETED",
            "JOB_STATUS_UPDATED",
            "BROADCAST_RESTORE_COMPLETED",
            "JOB_ARCHIVE_STATE_UPDATED",
            "DAILY_SCHEDULE_DELETED",
            "DAILY_SCHEDULE_UPDATED",
            "DAILY_SCHEDULE_INSERTED",
            "DAILY_SCHEDULES_CLEARED",
            "ACTIVITY_FEED_UPDATED",
            "BROADCAST_SYSTEM_MONITOR_STATUS_CHANGED",
            "ai.taldatec.app.ACTION_CURRENT_USER_CHANGED",
            "ai.taldatec.app.ACTION_CURRENT_USER_STATUS_CHANGED"
        )
        // The observers are bound to this activity and stop when it is destroyed.
        // The first non-empty list of action types builds the feed: its quick actions, the latest
        // jobs and the upcoming schedules loaded so far; later loads reach it through the
        // observers below.
        viewModel.loadingState.observe(this) { items ->
            if (!items.isNullOrEmpty() && feedAdapter == null) {
                // Cleared once the feed is built, so later launches skip the startup paywall and
                // the first-start loading message.
                persistentStore.initialStartup = false
                binding.content.feedBinding.feedList.layoutManager = LinearLayoutManager(this)
                // From here on feedAdapter is non-null, so the guard above builds the feed only
                // once.
                binding.content.feedBinding.feedList.adapter = HomeAdapter(
                    this, adsManager, items, viewModel.premiumState.value,
                    viewModel.backupState.value as List<Any?>?, null
                ).apply { homeListener = HomeActionHandler(this@HomeActivity, 7); scheduleCount = viewModel.taskCount.value ?: 0 }
                // The activity loaded so far, as kind 5 hands it over.
                feedAdapter?.setRecentActivities(viewModel.taskCount.value ?: 0, viewModel.syncState.value as List<Any?>?)
                // Loads jobs and data right after the feed exists, so their observers have rows to
                // update.
                viewModel.runSequence1342()
                viewModel.loadData()
            }
        }
        // The "+" picker offers the catalogue's action types, by id.
        viewModel.loadingState.observe(this) { types ->
            val menu = MenuBuilder(this)
            // Each action type's id serves as both item id and order, matching the id lookup in
            // onItemSelected. The plain name is used when there is no localized one.
            types.orEmpty().forEach { menu.add(0, it.id, it.id, it.nameLocalized ?: it.name) }
            actionMenuPicker.setMenu(menu)
        }
        // The unread-activity count is the badge of the tabs row (-10), rebound only on a change.
        viewModel.taskCount.observe(this) { count ->
            feedAdapter?.let { feed ->
                if (feed.scheduleCount != count) {
                    // Example: a count of 3 followed by 3 rebinds nothing; 3 followed by 4 stores
                    // 4 and rebinds the -10 row if it exists.
                    feed.scheduleCount = count
                    val index = feed.layoutTypes.indexOf(-10)
                    if (index >= 0) feed.notifyItemChanged(index)
                }
            }
        }
        // Later schedules and jobs are diffed against the feed's (HomeActionHandler kinds 9 and 8),
        // which rebinds their rows.
        viewModel.backupState.observe(this, Observer<Any?>(HomeActionHandler(this, 9)))
        // Does nothing until the feed exists, because of the ?. on feedAdapter.
        viewModel.syncState.observe(this) { feed -> feedAdapter?.setRecentActivities(viewModel.taskCount.value ?: 0, feed as List<Any?>?) }
        viewModel.premiumState.observe(this, Observer<Any?>(HomeActionHandler(this, 8)))
        // The job counts, and the channels offered for the action picked in the feed.
        viewModel.actionFlows.observe(this, Observer<Any?>(HomeActionHandler(this, 2)))
        viewModel.channelGroups.observe(this, Observer<Any?>(HomeActionHandler(this, 6)))
        // Runs after the observers are attached, so its results reach them.
        viewModel.runSequence0124()
        // Loading lasts until the catalogue's action types are there.
        viewModel.loadingState.observe(this) { loading ->
            binding.content.progressView.visibility = if (loading == null) View.VISIBLE else View.GONE
        }

        lifecycleScope.launch {
            // The block restarts on every return to STARTED, so skipHeld is worked out again each
            // time.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A message already held when collection starts was shown before and is skipped.
                var skipHeld = viewModel.messageState.value != null
                // LiveData.asFlow emits the current value first, which is the one skipHeld drops.
                viewModel.messageState.asFlow().collect { message ->
                    if (skipHeld) {
                        skipHeld = false
                        return@collect
                    }
                    Toast.makeText(this@HomeActivity, message.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A logout that succeeds ends at sign-in.
                viewModel.uiStateFlow.collect { state -> onAccountClosed(state) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // So does a deleted account.
                viewModel.actionStateFlow.collect { state -> onAccountClosed(state) }
            }
        }
        val purchaseState = billingManager.purchaseState
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every purchase-state emission reapplies the premium styling.
                purchaseState.collect { refreshPremiumState() }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The main promotion goes to the feed's promotion row (-3); either outcome resets
                // the state.
                viewModel.filterStateFlow.collect { state ->
                    if (state is ApiSuccessResult) {
                        // The success state is only reset to AuthIdle once a feed exists to take
                        // the promotion.
                        feedAdapter?.let { feed ->
                            val response = state.data as IAPPromotionsResponse?
                            feed.promo = response?.promotions?.firstOrNull { it.isMain == true }
                            val index = feed.layoutTypes.indexOf(-3)
                            if (index >= 0) feed.notifyItemChanged(index)
                            viewModel.filterStateFlow.value = AuthIdle
                        }
                    } else if (state is ApiErrorResult) {
                        viewModel.filterStateFlow.value = AuthIdle
                    }
                }
            }
        }
        viewModel.viewModelScope.launch {
            // One core-data sync at a time: a sync queued or running under the name stays.
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                "DATA_SYNC_WORKER__prod", ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.Builder(DataSyncWorker::class.java).addTag("DATA_SYNC_WORKER__prod").build()
            )
        }
        // Then every 12 hours in the background, and the daily scheduler rebuild every 24 hours.
        ObserveDataSyncWork(this)()
        // Both observers are started here, alongside the session refresh below.
        ObserveSchedulerWork(this, viewModel)()
        // The session refresh: kept scheduled while home is shown, and on a delay once it is left.
        ObserveSessionRefreshWork(this, viewModel)()
        // Ties the session refresh manager to this activity's lifecycle events.
        lifecycle.addObserver(SessionRefreshObserver(viewModel.sessionRefreshManager))
        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { PushRegistrationCoroutine(this@HomeActivity).run() }
        viewModel.viewModelScope.launch {
            LoadCoreCatalog(viewModel)()
        }
        viewModel.viewModelScope.launch {
            CollectIapPromotions(viewModel)()
        }

        // Cold-start app-open ad: shown only when eligible, otherwise the open is counted and an ad preloaded.
        val ads = adsManager
        // Example: an ad shown 30000 ms ago is under 60000, so there is no cold-start ad, only a
        // preload if none is ready.
        val sinceLastAd = System.currentTimeMillis() - ads.adsStore.lastAnyAdShownAt
        val appOpenLoader = ads.appOpenLoader
        if (sinceLastAd < 60000L) {
            if (!appOpenLoader.isAdAvailable()) {
                appOpenLoader.loadAd()
            }
        } else run coldStart@{
            val eligibility = ads.adConfig
            val adsStore = eligibility.adsStore
            // All of these must hold to reach the showing path: not premium, ads allowed, flags
            // loaded, the placement enabled, and neither ads nor the placement disabled in the
            // store.
            if (!eligibility.isPremium() && eligibility.canRequestAds()) {
                val config = AdFlags.AD_CONFIG
                if (AdFlags.isLoaded) {
                    val placement = AdPlacement.APP_OPEN_COLD_START
                    if (config.enabledByPlacement[placement] == true && !adsStore.adsDisabled &&
                        !adsStore.isPlacementDisabled("APP_OPEN_COLD_START")
                    ) {
                        // Counts this open. A minimum below 1 is treated as 1. Example: a stored 2
                        // with a minimum of 3 gives 3, which qualifies; a stored 1 gives 2, which
                        // falls through to counting.
                        val openCount = adsStore.getCount(AdType.APP_OPEN, placement) + 1
                        val minOpens = config.minAppOpens
                        if (openCount >= (if (minOpens < 1) 1 else minOpens) &&
                            System.currentTimeMillis() - adsStore.lastAppOpenShownAt >= 0 * 3600000L
                        ) {
                            // Dismissing the ad calls the ads manager's dismissal handler.
                            appOpenLoader.showListener = AppOpenShowListener { ads.onAppOpenDismissed() }
                            appOpenLoader.pendingActivity = null
                            appOpenLoader.log("startColdStart")
                            if (appOpenLoader.currentAd == null && !appOpenLoader.isLoading) {
                                appOpenLoader.loadAd()
                            }
                            if (!appOpenLoader.isAdAvailable()) {
                                appOpenLoader.loadAd()
                            }
                            // The showing path returns without counting this open.
                            return@coldStart
                        }
                    }
                }
            }
            // Only reached when some condition above fails: the open is counted and an ad
            // preloaded if none is available.
            adsStore.incrementCount(AdType.APP_OPEN, AdPlacement.APP_OPEN_COLD_START)
            if (!appOpenLoader.isAdAvailable()) {
                appOpenLoader.loadAd()
            }
        }

        // Skips all bookkeeping when the controller is already marked destroyed.
        val review = orchestratorFactory.create(this, ReviewConfig())
        if (!review.destroyed) {
            val now = System.currentTimeMillis()
            val reviewStore = review.reviewPolicyManager.reviewStore
            // The first open time is recorded once and never overwritten.
            if (reviewStore.firstOpenAt == 0L) {
                reviewStore.firstOpenAt = now
            }
            val openCount = reviewStore.appOpenCount + 1
            reviewStore.appOpenCount = if (openCount > Int.MAX_VALUE) Int.MAX_VALUE else openCount
            // Prompt quota is reset when the calendar year changes.
            val year = Calendar.getInstance().get(Calendar.YEAR)
            // A stored year that differs from the current one is replaced, and the year's prompt
            // count goes back to 0.
            if (reviewStore.promptsYearEpoch != year) {
                reviewStore.promptsYearEpoch = year
                reviewStore.promptsThisYear = 0
            }
            // When its activity is not yet resumed, the prompt waits; onResume clears deferred and
            // prompts.
            review.deferred = !review.activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            if (!review.deferred) {
                review.maybePrompt()
            }
        }
        orchestrator = review
        lifecycleScope.launch {
            // Shows any pending ad within this activity's scope.
            ads.showPendingAd(this@HomeActivity)
        }
        binding.content.addButton.setOnClickListener { v ->
            actionMenuPicker.show()
        }
        // Hidden, but its click listener is set anyway.
        binding.content.secondaryFab.visibility = View.GONE
        binding.content.secondaryFab.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    ai.taldatec.app.ui.imageprocessing.activity.ImageCompressorActivity::class.java
                )
            )
        }
        binding.content.chip.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    PremiumActivity::class.java
                )
            )
        }
        // On the first startup, a user whose status is explicitly non-premium gets the paywall,
        // tagged with the startup entry point. A null status gets no paywall.
        if (persistentStore.initialStartup) {
            val userStatus = subscriptionManager.getUserStatus()
            if (userStatus?.isPremium == false) {
                startActivity(
                    Intent(this, PremiumActivity::class.java).apply {
                        putExtra("EXTRA_PREMIUM_ENTRY_POINT", "startup")
                    }
                )
            }
        }
        // The loading message is only set on the first startup; otherwise it is empty.
        binding.content.progressView.setLoadingType(2)
        val progressView = binding.content.progressView
        val loadingMessage = if (persistentStore.initialStartup) getString(2131952407) else ""
        progressView.visibility = View.VISIBLE
        progressView.updateLoadingViews(loadingMessage)
        progressView.getErrorButton()?.visibility = View.GONE
        binding.content.primaryCard.secondary.setOnClickListener {
            startActivity(Intent(this, ai.taldatec.app.ui.menu.MenuActivity::class.java))
        }
        binding.content.secondaryCard.secondary.setOnClickListener {
            startActivity(
                Intent(this, ai.taldatec.app.ui.summary.SummariesActivity::class.java)
            )
        }

        // Applies the current shared state right away, then handles every later value. That
        // collection runs in lifecycleScope without repeatOnLifecycle, so it continues while the
        // screen is stopped, until it is destroyed.
        viewModel.syncSchedules()
        handleState(HomeUiStates.state.value)
        lifecycleScope.launch {
            HomeUiStates.state.collect { state ->
                handleState(state)
            }
        }
        // Sets the premium styling before any purchase emission arrives.
        refreshPremiumState()
        viewModel.viewModelScope.launch {
            viewModel.refreshSession()
        }
        // Queried after the purchaseState collector is in place.
        billingManager.queryExistingPurchases()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(2131689475, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks the controller destroyed so onResume skips it, unregisters the install listener if
        // one is set, and stops the broadcasts.
        orchestrator.destroyed = true
        val updater = orchestrator.updateHelper
        val installListener = updater.listener
        if (installListener != null) {
            updater.manager.unregisterListener(installListener)
        }
        updater.listener = null
        broadcastHelper.unregister()
    }

    override fun onResume() {
        super.onResume()
        // Requests update info on each resume and gives a prompt held back while the screen was
        // not yet resumed.
        if (!orchestrator.destroyed) {
            val updater = orchestrator.updateHelper
            val task = updater.manager.appUpdateInfo
            task.addOnSuccessListener { info -> updater.onUpdateInfo(info) }
            if (orchestrator.deferred) {
                orchestrator.deferred = false
                orchestrator.maybePrompt()
            }
        }
        // Reloads jobs, session, promotions, the default job, schedules and badges on every
        // resume.
        viewModel.runSequence1342()
        viewModel.refreshSession()
        viewModel.viewModelScope.launch {
            CollectIapPromotions(viewModel)()
        }
        viewModel.launchDefaultJob()
        viewModel.refreshSchedules()
        updateSystemMonitorBadges()
        // The primary card's badge shows only while automatic backup is set to 0.
        binding.content.primaryCard.badge.visibility =
            if (settingStore.automaticBackup == 0) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()
        // The three windows run only between onStart and onStop.
        dailyScheduleWindow.start()
        activityFeedWindow.start()
        jobWindow.start()
    }

    override fun onStop() {
        super.onStop()
        dailyScheduleWindow.stop()
        activityFeedWindow.stop()
        jobWindow.stop()
    }
}
