/*
 * Hosts a tabbed editor that creates, edits or views one job and turns the editor's state into a
 * Job to save or to run at once. onCreate picks the pager adapter and the starting mode from the
 * intent's action and job id extra, then loads the job into the view model. switchMode and
 * updateBottomMenu reshape the toolbar, tabs, FAB and bottom menu for mode 0, 1 or 2. buildJob
 * reads the view model and cached editor views. submitJob validates that data and saves it, while
 * send-now runs an access check and then runPreflight, which either shows a blocking dialog or
 * launches the work coroutine. pendingPreflight and pendingUnlockKeys carry state between these
 * steps and are each cleared once used.
 */
package ai.taldatec.app.ui.schedule

import adapters.ScheduleAdapter
import ai.taldatec.app.R
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.module.appevent.data.AppEventParams
import ai.taldatec.app.ui.account.HiltInjectedActivity
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.core.model.channel.ChannelConf
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.job.JobStatus
import ai.taldatec.core.model.label.Label
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.schedule.Schedule
import ai.taldatec.core.model.task.Task
import ai.taldatec.core.model.task.TaskConf
import analytics.trackEvent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.store.ObjectStore
import capabilities.CapabilityLabels
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.ComponentCache
import component.ComponentState
import dagger.hilt.android.AndroidEntryPoint
import ai.taldatec.app.databinding.ActivityScheduleBinding
import app.dialog.Section
import app.dialog.showAlertDialog
import app.dialog.showFeatureListDialog
import app.data.picker.ActionEditorView
import app.data.picker.RecipientInputHolder
import app.support.AppHelpers
import javax.inject.Inject
import renritia.JobFeatureTagger
import renritia.JobPassManager
import jobstatus.JobStatusChip
import kotlinx.coroutines.launch
import pager.PageChangeHandler
import app.sysmonitor.TaskReliabilityAssessment
import app.flow.ZalveLioScheduler
import app.sysmonitor.PreflightState
import ai.taldatec.app.data.cache.store.PersistentStore
import analytics.AnalyticsTracker

@AndroidEntryPoint
class ScheduleActivity : HiltInjectedActivity(2) {
    /**
     * Holds the task, channel, schedule and label lists and the title that buildJob and canSubmit
     * read, plus the unlocked keys and the mode LiveData.
     */
    val viewModel: ScheduleViewModel by viewModels()
    /**
     * Set in onCreate, and every other method reaches views through it, so none of them may run
     * before the layout is inflated.
     */
    lateinit var binding: ActivityScheduleBinding

    @Inject
    lateinit var appPreferences: PersistentStore

    @Inject
    lateinit var jobFeatureTagger: JobFeatureTagger

    @Inject
    lateinit var jobPassManager: JobPassManager

    @Inject
    lateinit var zalveLioManager: ZalveLioScheduler

    /**
     * Read and then cleared by showPreflightResult; while it is null, that method reports state
     * "ready" and shows only the plain info dialog.
     */
    var pendingPreflight: TaskReliabilityAssessment? = null
    /**
     * Keys to consume against the job's pass token; releasePassTokens consumes them once and then
     * nulls this field, so a second call does nothing.
     */
    var pendingUnlockKeys: List<String>? = null
    var lastJobId: Long = 0

    companion object {
        /**
         * Posted to mutableJobLiveData when the intent has no job id; a duplicated job is posted
         * the same value 0.
         */
        const val DEFAULT_MODE = 0
    }

    /**
     * Smooth-scrolls the pager; swiping is switched off in onCreate, so pages change only through
     * calls like this one.
     */
    fun setCurrentPage(position: Int) {
        binding.viewPager.setCurrentItem(position, true)
    }

    /**
     * Rebuilds the bottom bar menu for a mode by clearing it, inflating that mode's menu and then
     * setting item visibility and check state from the job's archived flag and numeric status.
     * With a null job the menu stays as inflated, and modes other than 0, 1 and 2 leave the bar
     * untouched.
     */
    fun updateBottomMenu(schedulerMode: Int, job: Job?) {
        binding.bottomAppBar.apply {
            when (schedulerMode) {
                0 -> {
                    visibility = View.VISIBLE
                    // Clearing first keeps the items of a previously inflated mode menu from
                    // staying next to the new ones.
                    menu.clear()
                    this@ScheduleActivity.menuInflater.inflate(R.menu.menu_scheduler_create, menu)
                    menu
                }
                1 -> {
                    visibility = View.VISIBLE
                    menu.clear()
                    this@ScheduleActivity.menuInflater.inflate(R.menu.menu_scheduler_edit, menu)
                    job?.let {
                        val m = menu

                        // archived is nullable; only true takes this branch, and null is handled
                        // as not archived.
                        if (it.archived == true) {
                            // Archived job: only allow undo-archive
                            m.findItem(R.id.job_send_now).isVisible = false
                            m.findItem(R.id.job_archive).isVisible = false
                            m.findItem(R.id.job_set_schedule).isVisible = false
                            m.findItem(R.id.job_unarchive).isVisible = true
                            m.findItem(R.id.job_delete).isVisible = false
                        } else {
                            // Send now shows only for statuses 1 and 3, the same two statuses that
                            // check the active and paused items below.
                            m.findItem(R.id.job_send_now).isVisible =
                                it.status == 1 ||
                                it.status == 3

                            val isActive = it.status == 1
                            m.findItem(R.id.job_set_active).isChecked = isActive

                            val isPaused = it.status == 3
                            m.findItem(R.id.job_set_paused).isChecked = isPaused

                            // Archive is offered for statuses 0, 1 and 3; any other status hides
                            // it.
                            m.findItem(R.id.job_archive).isVisible =
                                it.status == 0 ||
                                it.status == 1 ||
                                it.status == 3

                            // Hide unarchive for non-archived jobs
                            m.findItem(R.id.job_unarchive).isVisible = false

                            // Set schedule covers statuses 0, 2 and 4, so exactly one of set
                            // schedule and set disabled shows: status 2 shows set schedule, and
                            // status 1 shows set disabled.
                            m.findItem(R.id.job_set_schedule).isVisible = it.status == 0 ||
                                            it.status == 2 ||
                                            it.status == 4

                            // set_disabled is shown exactly when set_schedule is hidden
                            m.findItem(R.id.job_set_disabled).isVisible =
                                !m.findItem(R.id.job_set_schedule).isVisible

                            // Show clone_job for all non-archived jobs
                            m.findItem(R.id.job_clone).isVisible = true
                        }
                    }
                }
                // The view-mode menu ignores the archived flag; only status 0 shows its schedule
                // item, and clone always shows.
                2 -> {
                    visibility = View.VISIBLE
                    menu.clear()
                    this@ScheduleActivity.menuInflater.inflate(R.menu.menu_scheduler_view, menu)
                    job?.let {
                        val m = menu

                        m.findItem(R.id.job_view_set_schedule).isVisible =
                            it.status == 0

                        m.findItem(R.id.job_send_now).isVisible =
                            it.status == 1 || it.status == 3

                        // Status radio buttons for view mode
                        m.findItem(R.id.job_set_active).isChecked =
                            it.status == 1
                        m.findItem(R.id.job_set_paused).isChecked =
                            it.status == 3

                        // Show clone_job for all jobs
                        m.findItem(R.id.job_clone).isVisible = true
                    }
                }
            }
        }
    }

    /**
     * Attaches a new TabLayoutMediator for the current adapter, and returns early while the pager
     * has none. Passing true hands -1 to ScheduleOptionsHandler as the disabled tab, and false
     * hands it 4.
     */
    fun attachTabMediator(isToggled: Boolean) {
        if (binding.viewPager.adapter == null) return
        val disabledTab = if (isToggled) -1 else 4
        TabLayoutMediator(binding.tabLayout, binding.viewPager, ScheduleOptionsHandler(disabledTab, this)).attach()
    }

    /**
     * Sets up the chip, titles, adapter, tabs, FAB and bottom menu for mode 0, 1 or 2, and ignores
     * other values. Modes 1 and 2 swap in a new adapter for the intent's job id, which recreates
     * the pages, and then reattach the tab mediator.
     */
    fun switchMode(mode: Int) {
        when (mode) {
            // Create mode keeps the adapter from onCreate and hides the status chip, although it
            // still binds the chip.
            0 -> {
                binding.statusChip.visibility = View.GONE
                JobStatusChip.bind(binding.statusChip, viewModel.repeat.value)
                supportActionBar?.setTitle(getString(R.string.add_job_title))
                supportActionBar?.subtitle = null
                attachTabMediator(true)
                binding.fab.setText(R.string.create_scheduler_fab_title)
                binding.fab.setIconResource(R.drawable.ic_bucket_add)
                updateBottomMenu(mode, viewModel.repeat.value)
                binding.fab.extend()
            }
            1 -> {
                // Edit Mode
                binding.statusChip.visibility = View.VISIBLE
                JobStatusChip.bind(binding.statusChip, viewModel.repeat.value)
                supportActionBar?.setTitle(getString(R.string.job_edit_section_title))
                supportActionBar?.subtitle = viewModel.repeat.value?.title
                // The two flags are false, true here. View mode passes true, false, as do the
                // duplicate and action-channel adapters in onCreate.
                binding.viewPager.adapter = ScheduleAdapter(this, getJobIdExtra(), false, true)
                attachTabMediator(false)
                binding.fab.setText(R.string.edit_scheduler_fab_title)
                binding.fab.setIconResource(R.drawable.ic_bucket_edit)
                updateBottomMenu(mode, viewModel.repeat.value)
                binding.fab.extend()
            }
            2 -> {
                // View Mode - stay on the current tab
                val currentPage = binding.viewPager.currentItem
                binding.statusChip.visibility = View.VISIBLE
                JobStatusChip.bind(binding.statusChip, viewModel.repeat.value)
                supportActionBar?.setTitle(getString(R.string.job_view_section_title))
                supportActionBar?.subtitle = viewModel.repeat.value?.title
                binding.viewPager.adapter = ScheduleAdapter(this, getJobIdExtra(), true, false)
                attachTabMediator(true)
                binding.fab.setText(R.string.create_scheduler_fab_title)
                binding.fab.setIconResource(R.drawable.ic_bucket_add)
                updateBottomMenu(mode, viewModel.repeat.value)
                binding.fab.extend()

                binding.viewPager.setCurrentItem(if (currentPage == -1) 0 else currentPage, false)
                // Resolves the theme's colorOnSecondary attribute and paints the app bar with it;
                // among the three modes, only view mode changes the app bar color.
                val typedValue = TypedValue()
                theme.resolveAttribute(com.google.android.material.R.attr.colorOnSecondary, typedValue, true)
                binding.appBar.setBackgroundColor(typedValue.data)
            }
        }
    }

    /**
     * Null when the intent has no EXTRA_JOB_ID; onCreate and switchMode use this to tell a new job
     * from an existing one.
     */
    fun getJobIdExtra(): Long? {
        return intent?.takeIf { it.hasExtra("EXTRA_JOB_ID") }?.getLongExtra("EXTRA_JOB_ID", 0L)
    }

    /**
     * Builds a Job from the view model's current values and the cached editor views. The id,
     * status and archived flag come from the repeat LiveData, so a new job has a null id and null
     * status. Each !! throws if a holder lacks its model object.
     */
    fun buildJob(): Job {
        val taskList = viewModel.taskItems.value
        val recipientList = viewModel.channelList.value
        val scheduleList = viewModel.scheduleItems.value
        val labelList = viewModel.labelItems.value
        val titleText = viewModel.title.value
        val jobConf = viewModel.jobConf.value

        // Disabled channels add no recipients but still get a ChannelConf below. For example,
        // channel A with 2 recipients (enabled) and channel B with 3 (disabled) give 2 recipients
        // and 2 ChannelConfs.
        val recipients = mutableListOf<Recipient>().apply {
            recipientList?.filter { !it.disabled }?.forEach { chan ->
                addAll(chan.recipients.map { it.recipient!! })
            }
        }
        recipients.isEmpty()

        // One ChannelConf per channel, in list order, with channel type id 0 when the type is
        // missing.
        val channelConfs = recipientList?.map { recip ->
            ChannelConf(
                null,
                recip.channelType?.id ?: 0,
                recip.dualVersion,
                recip.batchSize
            )
        }?.toMutableList() ?: ArrayList<ChannelConf>()

        val schedules = scheduleList?.map { it.schedule!! }?.toMutableList() ?: ArrayList<Schedule>()
        schedules.isEmpty()
        val labels = labelList?.map { it.label!! }?.toMutableList() ?: ArrayList<Label>()

        val buckets = mutableListOf<Task>().apply {
            taskList?.forEach { bv ->
                val tasks = bv.attachmentDataHolders.map { it.attachment!! }.toMutableList()
                val channels = bv.bucketDataHolders.map { it.bucket!! }.toMutableList()
                // Poll option text is read from each option's cached input view, and options with
                // no view or empty text are dropped, so options "Yes", "" and "No" give a list of
                // two.
                val actions = bv.pollOptionDataHolders.map { (ComponentCache.getOrCreateBinding(it as ComponentCache) as RecipientInputHolder?)?.binding?.editText?.text?.toString() }
                    .filter { !it.isNullOrEmpty() }.map { it!! }.toMutableList()

                // iterationCount defaults to 1 and switchAccount to false; the last TaskConf flag
                // is true when the task has channels and null otherwise, never false.
                this@apply.add(
                    Task(
                        null,
                        bv.action?.id ?: 0,
                        bv.message?.toString(),
                        bv.title?.toString(),
                        tasks,
                        channels,
                        actions,
                        bv.reviewRating,
                        TaskConf(
                            null,
                            bv.iterationCount ?: 1,
                            bv.switchAccount ?: false,
                            bv.multipleOptions,
                            if (channels.isNotEmpty()) true else null
                        )
                    )
                )
            }
        }

        return Job(
            viewModel.repeat.value?.id,
            titleText,
            recipients,
            buckets,
            channelConfs,
            schedules,
            labels,
            jobConf,
            viewModel.repeat.value?.status,
            viewModel.repeat.value?.archived ?: false
        )
    }

    /**
     * Send-now path: it logs a preflight run, builds a permission report and starts the work
     * coroutine only when the report has no blocking issues. Warnings alone do not stop the run.
     */
    fun runPreflight(job: Job) {
        val appEventLogger = appEventLogger

        // Collect analytics data
        val taskCount = job.tasks?.size ?: 0
        val recipientCount = job.recipients?.size ?: 0
        // Ids are deduplicated and sorted, so the first one is the smallest: channels 3, 1, 3 give
        // channel_type_id 1 and the joined ids of [1, 3]. Empty lists give 0.
        val channelTypes = (job.recipients?.mapNotNull { it.channel } ?: emptyList()).distinct().sorted()
        val channelTypeId = channelTypes.firstOrNull() ?: 0
        val channelTypeIds = AnalyticsTracker.joinItems(channelTypes.map { it.toString() })
        val actionsString = (job.tasks?.map { it.action } ?: emptyList()).distinct().sorted()
        val actionTypeId = actionsString.firstOrNull() ?: 0
        val actionTypeIds = AnalyticsTracker.joinItems(actionsString.map { it.toString() })

        // Analytics: Preflight run started
        val params = AnalyticsTracker.withDeviceParams(
            "job_id" to (job.id ?: 0L),
            "task_count" to taskCount,
            "recipient_count" to recipientCount,
            "channel_type_id" to channelTypeId,
            "action_type_id" to actionTypeId,
            "channel_type_ids" to channelTypeIds,
            "channel_type_count" to channelTypes.size,
            "action_type_ids" to actionTypeIds,
            "action_type_count" to actionsString.size
        ) + arrayOf(
            "mode" to "send_now",
            "alert_type" to "no_alert"
        )
        appEventLogger.logEvent(AppEvent.PreflightRun, *params)

        // Only the report's blockingIssues decide the outcome below; its warnings are only counted
        // for analytics.
        val preflightResult = AppHelpers.buildPermissionReport(this, settingsManager, 0)

        if (preflightResult.blockingIssues.isNotEmpty()) {
            val preflight = preflightResult
            // Warning keys come before blocker keys and repeats are dropped, so warnings [A] and
            // blockers [B, A] give "A,B".
            val reasonCodes = (preflight.warningIssues + preflight.blockingIssues)
                .map { it.key.name }.distinct().joinToString(",")

            // Analytics: Preflight fail with send_now mode
            trackPreflightFail(
                job.id ?: 0L,
                "send_now",
                preflight.blockingIssues.size,
                preflight.warningIssues.size,
                reasonCodes
            )

            // Track ManualStart_Blocked with reason codes
            appEventLogger.trackEvent(AppEvent.ManualStartBlocked,
                AppEventParams.Builder()
                    .jobId(job.id ?: 0L)
                    .put("reason_codes", reasonCodes)
                    .build())

            // Show preflight dialog
            showAlertDialog(
                context = this,
                title = getString(R.string.preflight_failed_title),
                message = getString(R.string.preflight_failed_message),
                btnSecondaryLabel = getString(R.string.dialog_close),
                btnPrimaryLabel = getString(R.string.preflight_go_to_guide),
                actionB = { _, _ ->
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", packageName, null)
                        )
                    )
                }
            )
            // Returning here keeps a blocked job from reaching the work coroutine.
            return
        }

        // Preflight passed, run the job now
        trackPreflightPass(job.id ?: 0L, "send_now")
        // The coroutine runs in the activity's lifecycle scope and is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch(block = WorkManagerCheckCoroutine(this, job))
    }

    /**
     * Records a preflight failure with its mode, blocker and warning counts, and the joined reason
     * codes; runPreflight passes "send_now".
     */
    fun trackPreflightFail(jobId: Long, mode: String, blockerCount: Int, warningCount: Int, reasonCodes: String) {
        val appEventLogger = appEventLogger
        appEventLogger.trackEvent(AppEvent.PreflightFail, AppEventParams.Builder()
            .put("mode", mode)
            .jobId(jobId)
            .put("blocker_count", blockerCount)
            .put("warning_count", warningCount)
            .put("reason_codes", reasonCodes)
            .build())
    }

    /**
     * Records a passed preflight for the job and mode; runPreflight calls it just before launching
     * the work coroutine.
     */
    fun trackPreflightPass(jobId: Long, mode: String) {
        val appEventLogger = appEventLogger
        appEventLogger.trackEvent(AppEvent.PreflightPass, AppEventParams.Builder()
            .put("mode", mode)
            .jobId(jobId)
            .build())
    }

    /**
     * Uses the same PreflightRun event as runPreflight, with mode "save" to tell the two apart.
     */
    fun trackSaveStarted(jobId: Long) {
        val appEventLogger = appEventLogger
        appEventLogger.trackEvent(AppEvent.PreflightRun, AppEventParams.Builder()
            .put("mode", "save")
            .jobId(jobId)
            .build())
    }

    /**
     * True when every key is unlocked in the view model or listed in this job's unconsumed pass
     * token. Duplicated jobs and jobs without an id use only the view model keys. Keys [a, b],
     * unlocked {a} and token csv "b, c" give true; if the token is consumed, the result is false.
     */
    suspend fun hasAllEntitlements(job: Job, keys: ArrayList<String>): Boolean {
        if (keys.isEmpty()) return true
        val allowed = mutableSetOf<String>()
        allowed.addAll(viewModel.unlockedKeys.toSet())

        // Pass tokens are not read for duplicated jobs
        if (intent.action != "ACTION_DUPLICATE_JOB") {
            // Unconsumed pass token of this job adds its entitlement keys
            job.id?.let { jid ->
                val t = jobPassManager.tokenDao.getByJobId(jid)
                if (t != null && t.consumedAt == null) {
                    // The CSV is split on commas, trimmed and stripped of empty entries, so " a,,b
                    // " yields a and b.
                    allowed.addAll(t.entitlementKeysCsv.split(',').map { it.trim() }.filter { it.isNotEmpty() })
                }
            }
        }
        return keys.all { it in allowed }
    }

    /**
     * Does nothing for a job without an id or with no pending keys; nulling the keys after consume
     * stops a second release of the same keys.
     */
    suspend fun releasePassTokens(job: Job) {
        job.id?.let { jobId ->
            pendingUnlockKeys?.let { keys ->
                jobPassManager.consume(jobId, keys, System.currentTimeMillis())
                pendingUnlockKeys = null
            }
        }
    }

    /**
     * Ends the save flow by logging the saved state (NEEDS_FIX gives blocked, AT_RISK gives
     * at_risk, anything else or no preflight gives ready) and clearing pendingPreflight. It then
     * shows either the issue list or the given message, and either dialog finishes the activity.
     */
    fun showPreflightResult(message: String) {
        val pre = pendingPreflight
        val state = when (pre?.readiness) {
            PreflightState.NEEDS_FIX -> "blocked"
            PreflightState.AT_RISK -> "at_risk"
            else -> "ready"
        }

        // Analytics: Task saved
        val appEventLogger = appEventLogger
        appEventLogger.trackEvent(AppEvent.TaskSavedState, AppEventParams.Builder()
            .put("state", state)
            .build())

        // Cleared before any dialog is shown, so a later save cannot reuse this assessment; the
        // local pre keeps it for the rest of this call.
        pendingPreflight = null

        if (pre != null && (pre.blockingIssues.isNotEmpty() || pre.warningIssues.isNotEmpty())) {
            // Closes the screen only once, whichever dialog callback comes first
            var closed = false
            val closeOnce = {
                if (!closed) {
                    closed = true
                    finish()
                }
            }
            val title = getString(R.string.preflight_result_title)

            val featureItems = ArrayList<Section>()
            featureItems.add(
                Section(
                    title = getString(R.string.preflight_result_title_pre),
                    paragraphBody = getString(R.string.preflight_result_review_requirements)
                )
            )

            // Issues are mapped to display labels and deduplicated, so two issues with the same
            // label are listed once.
            val blockers = pre.blockingIssues.map { CapabilityLabels.labelFor(it.key, this) }.distinct()
            val warnings = pre.warningIssues.map { CapabilityLabels.labelFor(it.key, this) }.distinct()

            if (blockers.isNotEmpty()) {
                // Labels become one bulleted line each, so "Camera" and "Storage" become "•
                // Camera" and "• Storage" on two lines.
                val blockerText = blockers.map { "• $it" }.joinToString("\n")
                featureItems.add(
                    Section(
                        paragraphTitle = getString(R.string.preflight_result_missing_capabilities),
                        paragraphBody = blockerText
                    )
                )
            }

            if (warnings.isNotEmpty()) {
                val warningText = warnings.map { "• $it" }.joinToString("\n")
                featureItems.add(
                    Section(
                        paragraphTitle = getString(R.string.preflight_result_upcoming_limitations),
                        paragraphBody = warningText
                    )
                )
            }

            showFeatureListDialog(
                context = this,
                title = title,
                subtitle = null,
                sections = featureItems,
                isFullHeight = false,
                label = getString(R.string.dialog_close),
                closeListener = { _, _ -> closeOnce() },
                onDismissListener = { closeOnce() }
            )
            return
        }

        // With no pending issues, the plain info dialog finishes the screen on any dismissal.
        showAlertDialog(
            context = this,
            title = getString(R.string.alert_dialog_title_info),
            message = message,
            onDismissListener = { finish() }
        )
    }

    /**
     * Runs the save in the activity's lifecycle scope, so it is cancelled if the screen is
     * destroyed.
     */
    fun launchSave(job: Job) {
        lifecycleScope.launch(block = JobSaveCoroutine(this, job))
    }

    /**
     * FAB handler. The job is built before validation, and a canSubmit failure is reported before
     * a blank title, so each attempt shows at most one dialog.
     */
    fun submitJob() {
        val job = buildJob()

        if (!canSubmit()) {
            showAlertDialog(
                context = this,
                title = getString(R.string.missing_action_inputs),
                message = getString(R.string.scheduler_action_validation_error)
            )
            return
        }

        if (job.title.isNullOrBlank()) {
            showAlertDialog(
                context = this,
                title = getString(R.string.missing_job_name),
                message = getString(R.string.scheduler_name_action_validation_error)
            )
            return
        }

        // A new job without a chosen status is saved active, as the editor's save button does.
        if (job.id == null && job.status == null) job.status = JobStatus.ACTIVE
        launchSave(job)
    }

    /**
     * Needs every task editor to pass, at least one recipient from an enabled channel and at least
     * one schedule. All tasks are visited even after one fails, so validateInputs runs on each of
     * them.
     */
    fun canSubmit(): Boolean {
        val taskList = viewModel.taskItems.value
        val recipientList = viewModel.channelList.value
        val scheduleList = viewModel.scheduleItems.value

        var allTasksValid = true
        taskList?.forEach { bv ->
            val v = ComponentCache.getOrCreateBinding(bv) as ActionEditorView?
            val ok = if (v != null) {
                val actionInputs = v.binding.messageInput.text?.toString()
                val emptyActionInputs = actionInputs.isNullOrEmpty()
                val attachmentsEmpty = v.action?.attachmentDataHolders.isNullOrEmpty()
                val outputsEmpty = v.action?.bucketDataHolders.isNullOrEmpty()

                // The action id decides which fields must be empty before validateInputs runs: id
                // 0 checks message, attachments and outputs; ids 2 and 5 check message and
                // outputs; id 4 adds poll options; any other id passes.
                when (v.action?.action?.id) {
                    0 -> {
                        if (emptyActionInputs && attachmentsEmpty && outputsEmpty) v.validateInputs(true) else true
                    }
                    2, 5 -> {
                        if (emptyActionInputs && outputsEmpty) v.validateInputs(false) else true
                    }
                    4 -> {
                        val baseOk = if (emptyActionInputs && outputsEmpty) v.validateInputs(false) else true
                        // An option counts as bad only if its view exists and validate(true)
                        // fails, and any bad option fails the task even when baseOk is true.
                        val badActions = v.action?.pollOptionDataHolders?.filter { y ->
                            val yv = ComponentCache.getOrCreateBinding(y as ComponentCache) as RecipientInputHolder?
                            yv != null && !yv.validate(true)
                        }
                        if (!badActions.isNullOrEmpty()) false else baseOk
                    }
                    else -> true
                }
            } else {
                true
            }
            if (!ok) allTasksValid = false
        }

        // Recipients in disabled channels do not count, which matches the filter buildJob uses.
        val hasRecipients = recipientList?.filter { !it.disabled }?.flatMap { it.recipients }?.map { it.recipient!! }?.isNotEmpty() ?: false
        val hasSchedules = scheduleList?.map { it.schedule!! }?.isNotEmpty() ?: false
        return allTasksValid && hasRecipients && hasSchedules
    }

    /**
     * The layout is inflated before any view is touched, and the adapter is set before
     * attachTabMediator, which skips attaching while the pager has no adapter. The mode and the
     * job load start only after all observers are registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScheduleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The pager gets bottom system-bar padding and the progress view gets top and bottom;
        // insets are returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.viewPager) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(bottom = bars.bottom)
            insets
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.progressView) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = bars.top, bottom = bars.bottom)
            insets
        }

        // Back always finishes the activity directly, with no prompt about unsaved changes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        // Process rewarded unlock keys if any
        intent?.getStringArrayListExtra("EXTRA_REWARDED_UNLOCK_KEYS")?.let { keys ->
            keys.forEach { key ->
                viewModel.addUnlockedKey(key)
            }
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A duplicate opens on the source job id with the view-mode flags. The action-channel path
        // has no job id and passes the action and channel types (0 when absent) plus the channel
        // picker id. Any other action uses the default adapter.
        val adapter = when (intent.action) {
            "ACTION_DUPLICATE_JOB" -> {
                ScheduleAdapter(this, getJobIdExtra(), true, false)
            }
            "ACTION_NEW_JOB_BY_ACTION_CHANNEL" -> {
                val actionType = getIntent().getIntExtra("EXTRA_ACTION_TYPE", 0)
                val channelType = getIntent().getIntExtra("EXTRA_CHANNEL_TYPE", 0)

                ScheduleAdapter(this, null, true, false, actionType, channelType, R.id.job_channel_picker)
            }
            else -> {
                ScheduleAdapter(this)
            }
        }
        binding.viewPager.adapter = adapter
        // Keeps up to four pages on each side of the current one alive; with swiping off, pages
        // change only in code.
        binding.viewPager.offscreenPageLimit = 4
        binding.viewPager.isUserInputEnabled = false

        binding.viewPager.registerOnPageChangeCallback(PageChangeHandler(this))

        attachTabMediator(true)
        // The two toggle groups exclude each other: checking a button in one clears the other
        // group.
        binding.toggleBar.primaryToggleGroup.addOnButtonCheckedListener { _, _, isChecked ->
            if (isChecked) {
                binding.toggleBar.secondaryToggleGroup.clearChecked()
            }
        }
        binding.toggleBar.secondaryToggleGroup.addOnButtonCheckedListener { _, _, isChecked ->
            if (isChecked) {
                binding.toggleBar.primaryToggleGroup.clearChecked()
            }
        }

        binding.bottomAppBar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // Send now needs a saved job; with a null id the click returns false and nothing
                // runs.
                R.id.job_send_now -> {
                    val job = buildJob()
                    job.id?.let {
                        // The job's locked features are checked against its passes before the preflight
                        lifecycleScope.launch { jobAccessCheck(job) }
                        true
                    } ?: false
                }
                // The job's other actions (save, status, archive, delete, duplicate)
                else -> BottomBarInsetsListener(0, this).onMenuItemClick(item)
            }
        }

        binding.fab.setOnClickListener {
            submitJob()
        }

        // Each LiveData gets its own JobEventHandler, told apart by the indices 0 to 6.
        viewModel.searchResults.observe(this, JobEventHandler(0, this)::invoke)
        viewModel.status.observe(this, JobEventHandler(1, this)::invoke)
        viewModel.message.observe(this, JobEventHandler(2, this)::invoke)
        viewModel.time.observe(this, JobEventHandler(3, this)::invoke)
        viewModel.date.observe(this, JobEventHandler(4, this)::invoke)
        viewModel.repeat.observe(this, JobEventHandler(5, this)::invoke)
        viewModel.jobLiveData.observe(this, JobEventHandler(6, this)::invoke)

        // No job id means a new job, so the progress view is hidden at once; with an id, it is
        // reset while the job loads.
        if (getJobIdExtra() == null) {
            binding.progressView.hide()
            viewModel.mutableJobLiveData.value = DEFAULT_MODE
        } else {
            val jobId = getJobIdExtra()!!
            // A duplicate starts in create mode yet loads the source job's data by its id.
            if (intent.action == "ACTION_DUPLICATE_JOB") {
                ProgressView.reset(binding.progressView)
                viewModel.mutableJobLiveData.value = 0 // Create mode
                viewModel.viewModelScope.launch { viewModel.loadJobModel(jobId) }
            } else {
                ProgressView.reset(binding.progressView)
                viewModel.mutableJobLiveData.value = 1 // Edit mode

                // Use a JobModel handed over by token, otherwise load the job by id
                val tokenKey = intent?.getStringExtra("EXTRA_OBJ_TOKEN")
                // The entry is removed from the store as it is read, so a token works once; a
                // missing entry falls back to loading by id.
                val cached = tokenKey?.let { ObjectStore.objects.remove(it) as JobModel? }
                if (cached != null) {
                    viewModel.viewModelScope.launch { viewModel.bindCatalog(cached) }
                } else {
                    viewModel.viewModelScope.launch { viewModel.loadJobModel(jobId) }
                }
            }
        }
    }

    /**
     * Refreshes component state from the view model every time the screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        ComponentState.refresh(viewModel)
    }

}
