/*
 * Shows a screen of permission and device-setting checks, grouped into three expandable cards of
 * tappable chips, and keeps it in step with the device's current state. onCreate inflates the
 * layout by hand and gathers its views into a binding. It picks the header text, and whether the
 * bottom bar and next button show, from whether the launching intent carries an action, and wires
 * each chip to the permission fixer for its check category. onResume may first ask the user to
 * confirm a pending settings change named by the view model's status text. Otherwise, and whenever
 * that sheet closes or an activity result returns, refreshStatus rebuilds the summary, logs
 * analytics, stores the counts in settings and rebinds every chip and card.
 */
package ai.taldatec.app.ui.sysmonitor

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.module.appevent.data.AppEventParams
import ai.taldatec.app.ui.components.expandableactioncard.ExpandableActionCard
import ai.taldatec.app.ui.home.components.InfoChipView
import analytics.trackEvent
import app.ui.binding.ActivityBinding
import app.dialog.showBottomSheetDialogDefaults
import app.sysmonitor.CheckCategory
import app.sysmonitor.CheckStatus
import app.sysmonitor.PowerSaveUtils
import app.sysmonitor.IssueSeverity
import app.sysmonitor.SysMonitorChecks
import app.ui.BaseActivity
import app.sysmonitor.SysMonitorIssue
import androidx.viewbinding.ViewBindings
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SysMonitorActivity :

    BaseActivity() {
    /**
     * Holds the show-all choice, the pending confirmation key read in onResume and the hand-off to
     * the next step; viewModels() scopes it to this activity.
     */
    val viewModel: SysMonitorViewModel by viewModels()
    /**
     * Lazy, so it is built on first access, which is the first chip tap; it needs the activity
     * itself, which is only usable once the activity exists.
     */
    val permissionFixer: SysMonitorPermissionFixer by lazy {
        SysMonitorPermissionFixer(this)
    }
    /**
     * Assigned in onCreate before any listener is attached or refreshStatus can run; reading it
     * earlier would throw.
     */
    private lateinit var binding: ActivityBinding

    /**
     * Set once in onCreate, so every fix event measures time from screen creation, not from the
     * previous fix: opened at 10000 ms and a fix seen at 25000 ms gives duration_ms 15000.
     */
    private var startTimeMillis = 0L
    /**
     * Keys of the issues active at the last refresh; a key that disappears between two refreshes
     * is reported as fixed.
     */
    private var previousKeys = emptySet<CheckCategory>()
    /**
     * False until the first refresh, which logs the open event instead of looking for fixes; it
     * stays true for the rest of this instance's life.
     */
    private var summaryReported = false

    /**
     * Both request codes end in a refresh so the chips reflect whatever the user changed on the
     * screen that returned; any other request code only reaches the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5000) {
            refreshStatus()
        }
        if (requestCode == 4000) {
            PowerSaveUtils.isIgnoringBatteryOptimizations(applicationContext)
            refreshStatus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent and not attached; the view joins the window only through
        // setContentView below.
        val root = layoutInflater.inflate(R.layout.activity_sys_monitor, null, false)

        // Looks up a required view of the layout, failing with its resource name when it is missing
        fun requireView(id: Int): View =
            ViewBindings.findChildViewById<View>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // This view, and the ones at 75 and 107, are looked up only so a missing view fails early;
        // the results are not kept.
        requireView(R.id.app_bar) as AppBarLayout
        val bottomAppBar = requireView(R.id.bottom_app_bar) as BottomAppBar
        requireView(R.id.content_container) as LinearLayout
        val nextFab = requireView(R.id.fab_next) as ExtendedFloatingActionButton
        val optionalCard = requireView(R.id.optional_card) as ExpandableActionCard
        val optionalCount = requireView(R.id.optional_count) as MaterialTextView
        val optionalEmpty = requireView(R.id.optional_empty) as MaterialTextView
        val optionalOverlaysChip = requireView(R.id.optional_overlays) as InfoChipView
        val optionalSection = requireView(R.id.optional_section) as LinearLayout
        val progressView = requireView(R.id.progress_view) as ProgressView
        val reliabilityAutoStartChip = requireView(R.id.reliability_auto_start) as InfoChipView
        val reliabilityBackgroundChip = requireView(R.id.reliability_background) as InfoChipView
        val reliabilityBatteryChip = requireView(R.id.reliability_battery) as InfoChipView
        val reliabilityCard = requireView(R.id.reliability_card) as ExpandableActionCard
        val reliabilityCount = requireView(R.id.reliability_count) as MaterialTextView
        val reliabilityEmpty = requireView(R.id.reliability_empty) as MaterialTextView
        val reliabilityPowerChip = requireView(R.id.reliability_power) as InfoChipView
        val reliabilityRuntimeChip = requireView(R.id.reliability_runtime) as InfoChipView
        val reliabilityScheduleChip = requireView(R.id.reliability_schedule_alarms) as InfoChipView
        val reliabilitySection = requireView(R.id.reliability_section) as LinearLayout
        val reliabilityKeyguardChip = requireView(R.id.reliability_unlock_keyguard) as InfoChipView
        val requiredAccessibilityChip = requireView(R.id.required_accessibility) as InfoChipView
        val requiredCard = requireView(R.id.required_card) as ExpandableActionCard
        val requiredCount = requireView(R.id.required_count) as MaterialTextView
        val requiredEmpty = requireView(R.id.required_empty) as MaterialTextView
        val requiredNotificationsChip = requireView(R.id.required_notifications) as InfoChipView
        val requiredSection = requireView(R.id.required_section) as LinearLayout
        val scrollView = requireView(R.id.scroll_view) as ScrollView
        val showAllSwitch = requireView(R.id.show_all_switch) as MaterialSwitch
        val headerSubtitle = requireView(R.id.text_header_subtitle) as MaterialTextView
        val headerTitle = requireView(R.id.text_header_title) as MaterialTextView
        val summarySubtitle = requireView(R.id.text_summary_subtitle) as MaterialTextView
        val summaryTitle = requireView(R.id.text_summary_title) as MaterialTextView
        val toolbar = requireView(R.id.toolbar) as MaterialToolbar
        requireView(R.id.toolbar_progress) as ProgressBar

        // The layout's root must be a CoordinatorLayout, or this cast throws ClassCastException.
        val rootLayout = root as CoordinatorLayout
        // Arguments are positional and many share a type, so a swapped pair would still compile
        // but bind the wrong view; keep the order of the constructor.
        binding = ActivityBinding(
            rootLayout,
            bottomAppBar,
            nextFab,
            optionalCard,
            optionalCount,
            optionalEmpty,
            optionalOverlaysChip,
            optionalSection,
            progressView,
            reliabilityAutoStartChip,
            reliabilityBackgroundChip,
            reliabilityBatteryChip,
            reliabilityCard,
            reliabilityCount,
            reliabilityEmpty,
            reliabilityPowerChip,
            reliabilityRuntimeChip,
            reliabilityScheduleChip,
            reliabilitySection,
            reliabilityKeyguardChip,
            requiredAccessibilityChip,
            requiredCard,
            requiredCount,
            requiredEmpty,
            requiredNotificationsChip,
            requiredSection,
            scrollView,
            showAllSwitch,
            headerSubtitle,
            headerTitle,
            summarySubtitle,
            summaryTitle,
            toolbar,
        )
        setContentView(rootLayout)
        setSupportActionBar(binding.toolbar)

        binding.scrollView.applyWindowInsetsBottomMargins()
        binding.progressView.applyWindowInsetsBottomMargins()

        // The clock starts before any refresh, so even the first reported fix includes all time
        // spent on this screen.
        startTimeMillis = System.currentTimeMillis()

        // Entry-point-aware header
        if (intent.action != null) {
            // Any non-null action, whatever its value, selects the fix flow with its header,
            // bottom bar and next button; refreshStatus uses the same test to set entry_point to
            // create_task.
            binding.headerTitle.text = getString(R.string.taldatec_fix_title)
            binding.headerSubtitle.text = getString(R.string.taldatec_fix_subtitle)
            binding.bottomBar.visibility = View.VISIBLE
            binding.fab.visibility = View.VISIBLE
        } else {
            binding.headerTitle.text = getString(R.string.system_monitor_title)
            binding.headerSubtitle.text = getString(R.string.system_monitor_subtitle)
            binding.bottomBar.visibility = View.GONE
            binding.fab.visibility = View.GONE
        }

        // --- Tap-to-fix click listeners ---
        binding.accessibilityChip.setOnClickListener { permissionFixer.fixOrShowInfo(CheckCategory.ACCESSIBILITY) }
        // Each chip maps to one check category; refreshStatus pairs the same chips with the same
        // categories, so a new chip needs an entry in both places.
        binding.batteryChip.setOnClickListener { permissionFixer.fixOrShowInfo(CheckCategory.BATTERY_MONITOR) }
        binding.backgroundChip.setOnClickListener { permissionFixer.fixOrShowInfo(CheckCategory.BACKGROUND_RESTRICTIONS) }
        binding.powerChip.setOnClickListener { permissionFixer.fixOrShowInfo(CheckCategory.POWER_MANAGEMENT) }
        binding.autoStartChip.setOnClickListener { permissionFixer.fixOrShowInfo(CheckCategory.AUTO_START) }
        binding.runtimeChip.setOnClickListener { permissionFixer.fixOrShowInfo(CheckCategory.RUNTIME_SPECIAL_PERMISSIONS) }
        binding.keyguardChip.setOnClickListener { permissionFixer.fixOrShowInfo(CheckCategory.UNLOCK_KEYGUARD) }
        binding.scheduleChip.setOnClickListener { permissionFixer.fixOrShowInfo(CheckCategory.SCHEDULE_ALARMS) }
        binding.notificationsChip.setOnClickListener { permissionFixer.fixOrShowInfo(CheckCategory.NOTIFICATIONS) }
        binding.overlayChip.setOnClickListener { permissionFixer.fixOrShowInfo(CheckCategory.DRAW_OVERLAYS) }

        // Show all switch
        binding.monitorSwitch.isChecked = viewModel.showAllState
        // The listener is attached after the saved value is restored, so restoring it does not
        // trigger a refresh during onCreate; on a toggle the view model is written first because
        // refreshStatus reads showAllState.
        binding.monitorSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.showAllState = isChecked
            refreshStatus()
        }

        // FAB
        binding.fab.setOnClickListener {
            // finish removes this screen after the hand-off, so it does not stay under the next
            // step.
            viewModel.toNextWizard(this)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // The status text acts as a pending confirmation key; only the two values below open the
        // sheet, and any other value, null included, goes straight to the refresh.
        val status = viewModel.statusText

        if (status in listOf(
                "EXTRA_SYS_MONITOR_BACKGROUND_RESTRICTIONS_CONFIRMATION",
                "EXTRA_SYS_MONITOR_AUTO_START_SERVICE_CONFIRMATION",
            )
        ) {
            val isBackgroundRestrictions = status == "EXTRA_SYS_MONITOR_BACKGROUND_RESTRICTIONS_CONFIRMATION"
            val isAutoStartService = status == "EXTRA_SYS_MONITOR_AUTO_START_SERVICE_CONFIRMATION"
            // The list check above ensures one of the two flags is true; the else branch only
            // completes the when.
            val confirmed = when {
                isBackgroundRestrictions -> settingsManager.getSysMonitorPowerSaverDisableConfirmed()
                isAutoStartService -> settingsManager.getSysMonitorAutoStartEnableConfirmed()
                else -> false
            }

            // Once the flag is confirmed, the key is cleared, so later resumes skip this block and
            // go straight to the refresh.
            if (confirmed) {
                viewModel.statusText = null
            } else {
                // While the sheet shows, the refresh waits for its dismiss listener. The key is
                // not cleared here, so the next resume checks the flag again: after a yes it finds
                // the flag true and clears the key.
                showBottomSheetDialogDefaults(
                    context = this,
                    title = getString(R.string.settings_sysmonitor_confirmation_title),
                    message = getString(
                        when {
                            isBackgroundRestrictions -> R.string.settings_sysmonitor_confirm_power_saver_disable_original_settings
                            else -> R.string.settings_sysmonitor_confirm_auto_start_enable_original_settings
                        }
                    ),
                    btnPrimaryLabel = getString(R.string.ui_dialog_btn_yes),
                    actionA = { _, _ ->
                        if (isBackgroundRestrictions) {
                            // The sheet has no "don't ask again" box: yes sets the flag. Closing
                            // it otherwise leaves the flag false, so the question is asked again.
                            settingsManager.setSysMonitorPowerSaverDisableConfirmed(true)
                        } else if (isAutoStartService) {
                            settingsManager.setSysMonitorAutoStartEnableConfirmed(true)
                        }

                        if (isBackgroundRestrictions) {
                            // Only the background-restrictions answer opens the
                            // battery-optimization request; returning from it resumes this screen,
                            // and the stored flag then lets the refresh run.
                            PowerSaveUtils.requestIgnoreBatteryOptimizations(this)
                        }
                    },
                    onDismissListener = { refreshStatus() },
                )

                // Returning here skips the refresh below; the dismiss listener runs it once the
                // sheet closes.
                return
            }
        }

        refreshStatus()
    }

    private fun refreshStatus() {
        // The summary is asked for again on every call, and the show-all flag is read fresh, so
        // each refresh reflects the state at that moment.
        val summary = SysMonitorChecks.summary(this, settingsManager)
        val showAll = viewModel.showAllState

        // The first refresh logs the opening, later ones log the issues fixed since then
        if (!summaryReported) {
            summaryReported = true
            // Uses the same action test as onCreate: any non-null action counts as create_task.
            val entryPoint = if (intent.action != null) "create_task" else "direct"
            appEventLogger.trackEvent(
                AppEvent.SystemMonitorOpened,
                AppEventParams.build {
                    put("entry_point", entryPoint)
                    put("blocking_count", summary.blockingCount)
                    put("reliability_count", summary.reliabilityCount)
                    put("optional_count", summary.optionalAlertCount)
                },
            )

            // Record keys active right now to track fixes
            previousKeys = summary.activeIssues.map { it.key }.toSet()
        } else {
            // Check for fixed items
            val currentKeys = summary.activeIssues.map { it.key }.toSet()
            // Set difference: previous {ACCESSIBILITY, NOTIFICATIONS} and current {NOTIFICATIONS}
            // give {ACCESSIBILITY}; keys that newly appear are not reported.
            val fixedKeys = previousKeys - currentKeys
            if (fixedKeys.isNotEmpty()) {
                val duration = System.currentTimeMillis() - startTimeMillis
                appEventLogger.trackEvent(
                    AppEvent.PermissionFixCompleted,
                    AppEventParams.build {
                        // Enum names joined by commas, e.g. "ACCESSIBILITY,AUTO_START", with
                        // fixed_count 2.
                        put("fixed_keys", fixedKeys.joinToString(",") { it.name })
                        put("fixed_count", fixedKeys.size)
                        put("duration_ms", duration)
                    },
                )
            }
            // The baseline moves on every refresh, so each fix is reported once; an issue that
            // comes back and is fixed again is reported again.
            previousKeys = currentKeys
        }

        // Store the current counts in the settings
        settingsManager.setSysMonitorWarningsCount(summary.activeIssues.size)
        // Written on every refresh, including the first, so the stored counts match the summary
        // last shown.
        settingsManager.setSysMonitorBlockingCount(summary.blockingCount)
        settingsManager.setSysMonitorReliabilityWarningsCount(summary.reliabilityCount)
        settingsManager.setSysMonitorOptionalAlertsCount(summary.optionalAlertCount)

        // Header summary card
        val totalAttention = summary.blockingCount + summary.reliabilityCount
        // Optional alerts do not count toward attention: 0 blocking, 0 reliability and 2 optional
        // alerts still show the all-good title, with 2 passed to the subtitle.
        if (totalAttention == 0) {
            binding.summaryTitle.text = getString(R.string.system_monitor_all_good)
            binding.summarySubtitle.text =
                getString(R.string.system_monitor_all_good_subtitle, summary.optionalAlertCount)
            val successColor = TypedValue()
            theme.resolveAttribute(R.attr.colorSuccess, successColor, true)
            binding.summaryTitle.setTextColor(successColor.data)
        } else {
            // Picks the singular string only for exactly one: 1 blocking plus 2 reliability gives
            // 3 and the plural form.
            val attentionText = getString(
                if (totalAttention == 1) R.string.system_monitor_needs_attention_one else R.string.system_monitor_needs_attention_other,
                totalAttention,
            )
            binding.summaryTitle.text = attentionText
            val warningColor = TypedValue()
            theme.resolveAttribute(R.attr.colorWarning, warningColor, true)
            binding.summaryTitle.setTextColor(warningColor.data)

            // Categorized breakdown text
            val warningBreakdown = getString(
                R.string.system_monitor_breakdown_format,
                summary.blockingCount,
                summary.reliabilityCount,
                summary.optionalAlertCount,
            )
            binding.summarySubtitle.text = warningBreakdown
        }

        // Bind status and dynamic visibility to all chip groups
        fun bindChipGroup(
            entries: List<Pair<InfoChipView, SysMonitorIssue?>>,
            container: LinearLayout,
            card: ExpandableActionCard,
            countLabel: MaterialTextView,
            badge: MaterialTextView,
            showAll: Boolean,
        ) {
            // groupActiveCount counts chips left visible; groupWarningCount counts visible issues
            // that are not online, whether or not show-all is on.
            var groupActiveCount = 0
            var groupWarningCount = 0
            entries.forEach { entry ->
                val chip = entry.first
                val issue = entry.second
                // A missing issue, or one marked not visible, hides the chip and adds to neither
                // count.
                if (issue != null && issue.isVisible) {
                    chip.applyStatus(
                        when (issue.status) {
                            CheckStatus.ONLINE -> InfoChipView.Status.ONLINE
                            CheckStatus.WARNING -> InfoChipView.Status.WARNING
                            else -> if (issue.severity == IssueSeverity.OPTIONAL_ALERT) {
                                InfoChipView.Status.WARNING
                            } else {
                                InfoChipView.Status.OFFLINE
                            }
                        },
                    )
                    // If show all is off, hide online items
                    val shouldShowChip = showAll || issue.status != CheckStatus.ONLINE
                    // With show-all off, an online issue is hidden and counted nowhere, while a
                    // warning issue is shown and counted in both totals.
                    chip.visibility = if (shouldShowChip) View.VISIBLE else View.GONE
                    if (shouldShowChip) groupActiveCount++
                    if (issue.status != CheckStatus.ONLINE) groupWarningCount++
                } else {
                    chip.visibility = View.GONE
                }
            }

            // Update card headers and badges
            card.setBadgeText(groupWarningCount.toString())
            // The badge carries the non-online count and hides at zero.
            card.setBadgeVisible(groupWarningCount > 0)
            countLabel.text = groupWarningCount.toString()

            // If every chip in this group is hidden, show the empty-state label
            badge.visibility = if (groupActiveCount != 0) View.GONE else View.VISIBLE
            // The section is made visible on every refresh, whatever the counts.
            container.visibility = View.VISIBLE
        }

        // Group 1: Needs immediate attention
        val group1 = listOf(
            Pair(binding.accessibilityChip, summary.findIssue(CheckCategory.ACCESSIBILITY)),
            Pair(binding.notificationsChip, summary.findIssue(CheckCategory.NOTIFICATIONS)),
        )
        // Each group is bound independently, and its counts come only from its own entries.
        bindChipGroup(
            group1,
            binding.firstGroup,
            binding.firstCard,
            binding.firstBadge,
            binding.firstCount,
            showAll,
        )

        // Group 2: Recommended
        val group2 = listOf(
            Pair(binding.batteryChip, summary.findIssue(CheckCategory.BATTERY_MONITOR)),
            Pair(binding.backgroundChip, summary.findIssue(CheckCategory.BACKGROUND_RESTRICTIONS)),
            Pair(binding.powerChip, summary.findIssue(CheckCategory.POWER_MANAGEMENT)),
            Pair(binding.autoStartChip, summary.findIssue(CheckCategory.AUTO_START)),
            Pair(binding.runtimeChip, summary.findIssue(CheckCategory.RUNTIME_SPECIAL_PERMISSIONS)),
            Pair(binding.keyguardChip, summary.findIssue(CheckCategory.UNLOCK_KEYGUARD)),
            Pair(binding.scheduleChip, summary.findIssue(CheckCategory.SCHEDULE_ALARMS)),
        )
        // Seven reliability checks share this one card, so its badge can read up to 7.
        bindChipGroup(
            group2,
            binding.secondGroup,
            binding.secondCard,
            binding.secondBadge,
            binding.secondCount,
            showAll,
        )

        // Group 3: Optional
        val group3 = listOf(
            Pair(binding.overlayChip, summary.findIssue(CheckCategory.DRAW_OVERLAYS)),
        )
        // A group of one chip: its badge reads 0 or 1.
        bindChipGroup(
            group3,
            binding.thirdGroup,
            binding.thirdCard,
            binding.thirdBadge,
            binding.thirdCount,
            showAll,
        )

        // Expand the cards with problems automatically if none are expanded yet
        if (!binding.firstCard.isExpanded && !binding.secondCard.isExpanded && !binding.thirdCard.isExpanded) {
            // Runs only when no card is expanded, so a refresh never overrides the user's choice.
            // The first card expands on its own; the third expands only when there are no
            // reliability issues. Blocking 1, reliability 0 and optional 2 expands the first and
            // third cards.
            if (summary.blockingCount > 0) {
                binding.firstCard.expand()
            }
            if (summary.reliabilityCount > 0) {
                binding.secondCard.expand()
            } else if (summary.optionalAlertCount > 0) {
                binding.thirdCard.expand()
            }
        }
    }
}
