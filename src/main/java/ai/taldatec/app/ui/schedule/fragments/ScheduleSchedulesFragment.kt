/*
 * Shows and edits the list of schedules for one job. Rows are built from the
 * ScheduleInfoDataHolder entries in ScheduleViewModel.schedules and appended to
 * scheduleContentContainer. New schedules come from menu picks through onItemSelected, which may
 * pass through PremiumGate. quickAddSchedule then works out a start time and posts addNewSchedule,
 * which updates the view model, adds the row and refreshes the empty state. onCreateView must run
 * before onViewCreated and the row methods, since it sets viewModel and binding; binding is
 * cleared in onDestroyView, so posted work checks it again. Whether rows are editable comes from
 * the EXTRA_EDIT_MODE argument.
 */
package ai.taldatec.app.ui.schedule.fragments

import app.ui.InjectedFragment
import ai.taldatec.app.R
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.databinding.FragmentScheduleListBinding
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.schedule.ScheduleViewModel as ScheduleActivityViewModel
import ai.taldatec.core.model.schedule.Schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings

import app.ui.ComponentCache

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import dagger.hilt.android.AndroidEntryPoint

import app.dialog.showMessage
import kotlinx.coroutines.launch
import app.picker.MenuPickerListener
import app.dispatch.MenuPicker
import app.data.picker.ScheduleInfoDataHolder
import app.data.picker.ScheduleInfoViewHolder
import app.premium.PremiumGate
import app.paywall.ActionStyle

import java.util.Calendar
import javax.inject.Inject
import kotlin.random.Random

/**
 * Implements MenuPickerListener, so menu picks arrive in onItemSelected and onShowRequested.
 */
@AndroidEntryPoint
class ScheduleSchedulesFragment : InjectedFragment(), MenuPickerListener {

    /**
     * Set in onCreateView from this fragment's own ViewModelStore, so it is scoped to the
     * fragment, not to ScheduleActivity, whose view model getScheduleViewModel returns instead.
     */
    lateinit var viewModel: ScheduleViewModel
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below throws outside
     * that window.
     */
    var binding: FragmentScheduleListBinding? = null

    @Inject
    lateinit var premiumAccessManager: PremiumGate

    /**
     * Both pickers are first used, and so created, in onViewCreated, where each inflates the same
     * add-schedule menu and then drops a different item.
     */
    private val menuPickerPrimary by lazy(DialogProvider(this, 0))

    private val menuPickerSecondary by lazy(DialogProvider(this, 1))

    override fun injectOnce() {
        (generatedComponent() as ScheduleSchedulesFragmentEntryPoint).injectScheduleSchedulesFragment(this)
    }

    /**
     * Null when the fragment is detached or hosted by another activity.
     */
    fun getScheduleViewModel(): ScheduleActivityViewModel? {
        return (activity as? ScheduleActivity)?.viewModel
    }

    /**
     * Appends the row view for scheduleInfo to scheduleContentContainer; when isNewSchedule is
     * true it also scrolls to that row.
     */
    fun addScheduleRow(scheduleInfo: ScheduleInfoDataHolder, isNewSchedule: Boolean) {
        val screenBinding = binding!!
        val scheduleInfoHolder =
            ComponentCache.ensureBinding(scheduleInfo, requireContext()) as ScheduleInfoViewHolder?
        if (scheduleInfoHolder != null) {
            // Both arguments are the child count before this row is added, which is the row's
            // index; with two rows already present, the new one gets 2 and 2.
            scheduleInfoHolder.updateTint(
                screenBinding.scheduleContentContainer.childCount,
                screenBinding.scheduleContentContainer.childCount
            )
            // Handlers 0 and 1 are attached as the start and end pickers of this row.
            scheduleInfoHolder.startPicker = ScheduleItemHandler(scheduleInfoHolder, this, 0)
            scheduleInfoHolder.endPicker = ScheduleItemHandler(scheduleInfoHolder, this, 1)
            // A missing EXTRA_EDIT_MODE (null) counts as read-only here, so the delete button is
            // hidden and the texts are not clickable.
            val numericEditMode = editMode == true
            scheduleInfoHolder.ready = numericEditMode

            scheduleInfoHolder.binding.run {
                scheduleDeleteFab.visibility = if (numericEditMode) View.VISIBLE else View.GONE
                dateText.isClickable = scheduleInfoHolder.ready
                timeText.isClickable = scheduleInfoHolder.ready
                repeatText.isClickable = scheduleInfoHolder.ready
            }
        }
        // A row kept by its data holder may still sit in the container of an earlier view.
        (scheduleInfoHolder?.itemView?.parent as? ViewGroup)?.removeView(scheduleInfoHolder.itemView)
        screenBinding.scheduleContentContainer.addView(scheduleInfoHolder?.itemView)
        if (isNewSchedule) {
            // Scrolls to the new (last) row once it is laid out.
            screenBinding.scheduleInfoContainer.postDelayed(
                {
                    // Reads binding again, because the view may have been destroyed during the 200
                    // ms delay.
                    val rows = binding?.scheduleContentContainer
                    val lastRow = rows?.getChildAt(rows.childCount - 1)
                    if (lastRow != null) binding?.scheduleInfoContainer?.smoothScrollTo(0, lastRow.top)
                },
                200,
            )
        }
    }

    override fun onItemSelected(
        menuPicker: MenuPicker,
        anchor: View,
        item: MenuItem,
    ) {
        // Wrapped so that the direct path and both gate callbacks add the schedule for the same
        // picked menu id.
        val addScheduleAction: () -> Unit = { quickAddSchedule(item.itemId) }
        // The first schedule is added without the gate. The gate applies only once the list holds
        // at least one entry. The first callback (a rewarded unlock) also checks isAdded, because it
        // may run after the fragment has been detached, and records the feature on the job.
        val needsPremium = viewModel.schedules.value?.isNotEmpty() == true
        if (!needsPremium) {
            addScheduleAction()
            return
        }

        premiumAccessManager.gateFeature(
            "multi_schedules",
            requireContext(),
            ActionStyle.DEFAULT,
            {
                if (isAdded) {
                    getScheduleViewModel()?.addSearchTerm("multi_schedules")
                    addScheduleAction()
                }
            },
            addScheduleAction,
        )
    }

    /**
     * Returns false for every picker.
     */
    override fun onShowRequested(menuPicker: MenuPicker): Boolean {
        return false
    }

    /**
     * Turns a menu id into a start time relative to now and queues the add on the container with
     * post.
     */
    fun quickAddSchedule(antiSpamTag: Int) {
        if (antiSpamTag == R.id.pf_add_schedule_gab_menu_item) {
            // The gab item posts ten schedules, one for each minute from 1 to 10 minutes ahead,
            // with no duplicate check; each pass builds its own Calendar, so each posted lambda
            // keeps its own time.
            for (minute in 1..10) {
                val scheduleCal = Calendar.getInstance()
                scheduleCal.add(Calendar.MINUTE, minute)
                scheduleCal[Calendar.SECOND] = 0
                scheduleCal[Calendar.MILLISECOND] = 0
                binding!!.scheduleContentContainer.post {
                    addNewSchedule(scheduleCal.timeInMillis)
                }
            }
            return
        }
        // An id not listed below leaves the calendar at now; only seconds and milliseconds are
        // cleared afterwards.
        val scheduleCal = Calendar.getInstance()
        when (antiSpamTag) {
            R.id.pf_add_schedule_reboot_menu_item -> scheduleCal.add(
                Calendar.SECOND,
                10,
            )

            R.id.pf_add_schedule_1min_menu_item -> scheduleCal.add(
                Calendar.MINUTE,
                1,
            )

            R.id.pf_add_schedule_15mins_menu_item -> scheduleCal.add(
                Calendar.MINUTE,
                15,
            )

            R.id.pf_add_schedule_30mins_menu_item -> scheduleCal.add(
                Calendar.MINUTE,
                30,
            )

            R.id.pf_add_schedule_1hr_menu_item -> scheduleCal.add(
                Calendar.HOUR,
                1,
            )

            R.id.pf_add_schedule_2hr_menu_item -> scheduleCal.add(
                Calendar.HOUR,
                2,
            )

            // Next day at a random hour and minute; seconds are zeroed after the when.
            R.id.pf_add_schedule_tomorrow_menu_item -> {
                scheduleCal.add(Calendar.DATE, 1)
                scheduleCal.set(
                    Calendar.HOUR_OF_DAY,
                    Random.nextInt(23),
                )
                scheduleCal.set(
                    Calendar.MINUTE,
                    Random.nextInt(59),
                )
            }

            // Adds a random offset of 0 to 359 days, then sets a random hour and minute.
            R.id.pf_add_schedule_1yr_menu_item -> {
                scheduleCal.add(
                    Calendar.DATE,
                    Random.nextInt(360),
                )
                scheduleCal.set(
                    Calendar.HOUR_OF_DAY,
                    Random.nextInt(23),
                )
                scheduleCal.set(
                    Calendar.MINUTE,
                    Random.nextInt(59),
                )
            }

            R.id.pf_add_schedule_nextclockmins_menu_item -> {
                // Move to the next full hour, then pick a random later hour at :00 or :30.
                scheduleCal.add(
                    Calendar.MINUTE,
                    60 - scheduleCal[Calendar.MINUTE],
                )
                // Example: at 14:20, adding 40 minutes gives 15:00, so hour is 15 and 1 to 8 hours
                // are added (16:00 to 23:00), with the minute set to 0 or 30.
                val hour = scheduleCal[Calendar.HOUR_OF_DAY]
                if (hour < 23) {
                    scheduleCal.add(
                        Calendar.HOUR_OF_DAY,
                        Random.nextInt(23 - hour) + 1,
                    )
                    scheduleCal[Calendar.MINUTE] =
                        if (Random.nextInt(
                                59
                            ) < 30
                        ) 0 else 30
                } else {
                    // At hour 23, it stays in that hour and adds 0 to 58 random minutes.
                    scheduleCal.add(
                        Calendar.MINUTE,
                        Random.nextInt(59),
                    )
                }
            }
        }
        // Zeroing makes every time a whole minute, so the exact equality check below can catch
        // duplicates; picking +15 min at 10:05:10 and again at 10:05:50 both give 10:20:00.
        scheduleCal[Calendar.SECOND] = 0
        scheduleCal[Calendar.MILLISECOND] = 0
        val time = scheduleCal.timeInMillis
        // The one-minute item skips the duplicate check.
        if (antiSpamTag != R.id.pf_add_schedule_1min_menu_item) {
            val existingSchedule: ScheduleInfoDataHolder? =
                viewModel.schedules.value?.find { schedule ->
                    (schedule.schedule)?.let {
                        it.startTimeInMillis == time
                    } == true
                }

            // If a schedule already starts at this exact time, a message is shown over the list
            // and nothing is added.
            if (existingSchedule != null) {
                showMessage(
                    requireContext(),
                    getString(R.string.dialog_message_schedule_exist),
                    0,
                    binding!!.scheduleContentContainer,
                )
                return
            }
        }

        // Posted rather than called directly; addNewSchedule checks binding again, since the view
        // may be gone by the time this runs.
        binding!!.scheduleContentContainer.post { addNewSchedule(time) }
    }

    /**
     * Adds a schedule starting at [time] to the view model, then its row, then refreshes the empty
     * state.
     */
    private fun addNewSchedule(time: Long) {
        // Stops posted calls that run after onDestroyView.
        if (binding == null) return
        // The same time is passed for both time arguments of Schedule.
        val holder = ScheduleInfoDataHolder(Schedule(null, time, time))
        // The view model is updated before the row is added, so later duplicate checks in
        // quickAddSchedule already see this entry.
        viewModel.addSchedule(holder)
        addScheduleRow(holder, true)
        // Runs after the add, so the list is no longer empty and the loading view gets hidden.
        updateEmptyState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that posted runnables and the delayed scroll can tell the view is gone.
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Keyed to this fragment's viewModelStore, so the list outlives a recreated view and
        // onViewCreated can rebuild the rows from it.
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras,
        )[ScheduleViewModel::class]

        val view = inflater.inflate(R.layout.fragment_schedule_list, container, false)
        // Bind the layout by hand; a missing view fails with its resource name.
        var missingId = R.id.scheduleViewContainer
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.scheduleViewContainer) != null) {
            missingId = R.id.scheduleEmptyStateContainer
            val emptyStateView =
                ViewBindings.findChildViewById<View>(view, R.id.scheduleEmptyStateContainer)
            if (emptyStateView != null) {
                // Views inside the empty-state include are resolved against emptyStateView and
                // reported by the inner throw; if emptyStateButton is absent, that id is the one
                // named.
                var emptyStateMissingId = R.id.emptyStateButton
                val emptyStateButton =
                    ViewBindings.findChildViewById<MaterialButton>(emptyStateView, R.id.emptyStateButton)
                if (emptyStateButton != null) {
                    val emptyStateLayout = emptyStateView as LinearLayout
                    if (ViewBindings.findChildViewById<MaterialTextView>(emptyStateView, R.id.emptyStateText) != null) {
                        missingId = R.id.scheduleLoadingView
                        val loadingView =
                            ViewBindings.findChildViewById<ProgressView>(view, R.id.scheduleLoadingView)
                        if (loadingView != null) {
                            missingId = R.id.scheduleContentContainer
                            val contentContainer =
                                ViewBindings.findChildViewById<LinearLayout>(view, R.id.scheduleContentContainer)
                            if (contentContainer != null) {
                                missingId = R.id.scheduleInfoContainer
                                val infoContainer =
                                    ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scheduleInfoContainer)
                                if (infoContainer != null) {
                                    val root = view as FrameLayout
                                    // The binding is assigned only after every required view has
                                    // been found.
                                    binding = FragmentScheduleListBinding.bind(root)
                                    // The touch listener goes on the scroll container, not on each
                                    // row.
                                    binding!!.scheduleInfoContainer.setOnTouchListener(
                                        ScheduleGestureTouchListener(
                                            this,
                                            requireContext(),
                                            2
                                        )
                                    )

                                    return root
                                }
                            }
                        }
                        throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(missingId)
                        )
                    }
                    emptyStateMissingId = R.id.emptyStateText
                }
                throw NullPointerException(
                    "Missing required view with ID: " +
                        emptyStateView.resources.getResourceName(emptyStateMissingId)
                )
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onResume() {
        super.onResume()
        // Returns to the top each time the fragment resumes while the list is scrolled.
        if (binding!!.scheduleInfoContainer.scrollY != 0) {
            binding!!.scheduleInfoContainer.smoothScrollTo(0, 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // load existing schedules
        viewModel.schedules.observe(
            viewLifecycleOwner,
            Observer(ScheduleFragmentCallback(this, 0))
        )

        menuPickerPrimary.inflateMenu(R.menu.menu_add_schedule)
        menuPickerSecondary.inflateMenu(R.menu.menu_add_schedule)

        // The primary picker loses the reboot item and the secondary loses the gab item; each
        // edited list is passed back through setItems.
        menuPickerPrimary.items.removeAll { (it as MenuItem).itemId == R.id.pf_add_schedule_reboot_menu_item }
        menuPickerPrimary.setItems(menuPickerPrimary.items)

        menuPickerSecondary.items.removeAll { (it as MenuItem).itemId == R.id.pf_add_schedule_gab_menu_item }
        menuPickerSecondary.setItems(menuPickerSecondary.items)

        // An empty list means a first load: show the loading view and watch jobModel for the job.
        if (viewModel.schedules.value.isNullOrEmpty()) {
            binding!!.scheduleLoadingView.visibility = View.VISIBLE
            viewModel.jobModel.observe(
                viewLifecycleOwner,
                Observer(ScheduleFragmentCallback(this, 1))
            )

            arguments?.takeIf {
                it.containsKey("EXTRA_JOB_ID")
            }?.getLong(
                "EXTRA_JOB_ID", 0L
            )?.let { jobId ->
                ProgressView.reset(binding!!.scheduleLoadingView)
                // With EXTRA_JOB_ID present, the activity's selected job is reused if it has one;
                // otherwise the job is loaded by id on viewModelScope, and both paths deliver it
                // through mutableJobModel.
                val cachedParentJob = getScheduleViewModel()?.selectedJob?.value as JobModel?
                if (cachedParentJob != null) {
                    viewModel.mutableJobModel.postValue(cachedParentJob)
                } else {
                    val scheduleViewModel = viewModel
                    scheduleViewModel.viewModelScope.launch {
                        val job = scheduleViewModel.dataRepository.getJobModelById(jobId)
                        scheduleViewModel.mutableJobModel.postValue(job)
                    }
                }
            } ?: apply {
                // Reached only when there is no EXTRA_JOB_ID or no arguments, because the let
                // above always returns a non-null value.
                updateEmptyState()
                // EXTRA_SCHEDULE_MENU_ID lets the caller pre-pick a quick-add menu item.
                arguments?.takeIf { it.containsKey("EXTRA_SCHEDULE_MENU_ID") }
                    ?.getInt("EXTRA_SCHEDULE_MENU_ID", 0)?.let { tmpMenuItemId ->
                        quickAddSchedule(tmpMenuItemId)
                    }
            }
        } else {
            // Schedules already held by the view model, as after a recreated view, are rebuilt as
            // rows without scrolling, after any old rows are cleared.
            binding!!.scheduleContentContainer.removeAllViews()
            binding!!.scheduleLoadingView.hide()
            viewModel.schedules.value?.forEach {
                addScheduleRow(it, false)
            }
        }

        // Without EXTRA_EDIT_MODE, the empty-state container keeps the visibility set in its
        // layout.
        editMode?.let { edit ->
            binding!!.scheduleEmptyStateContainer.root.visibility =
                if (edit) View.VISIBLE else View.GONE
        }
    }

    /**
     * Null when there are no arguments or no EXTRA_EDIT_MODE key; callers treat only true as edit
     * mode.
     */
    private val editMode: Boolean?
        get() {
            val args = arguments
            if (args == null || !args.containsKey("EXTRA_EDIT_MODE")) {
                return null
            }
            return arguments?.getBoolean(
                "EXTRA_EDIT_MODE", true
            )
        }

    /**
     * Uses scheduleLoadingView as the empty-state display, visible only while the schedule list is
     * null or empty.
     */
    fun updateEmptyState() {
        val isEmpty = viewModel.schedules.value.isNullOrEmpty()
        binding!!.scheduleLoadingView.visibility =
            if (isEmpty) View.VISIBLE else View.GONE
        if (isEmpty) {
            // Edit mode shows the error button with a get-started message; otherwise it hides the
            // button and shows a no-data message with an empty second line.
            if (editMode == true) {
                binding!!.scheduleLoadingView.hideLoadingViews()
                binding!!.scheduleLoadingView.getErrorButton()?.visibility = View.VISIBLE
                binding!!.scheduleLoadingView.setContent(
                    getString(R.string.dialog_message_no_items),
                    getString(R.string.dialog_message_schedule_get_started)
                )
            } else {
                binding!!.scheduleLoadingView.hideLoadingViews()
                binding!!.scheduleLoadingView.getErrorButton()?.visibility = View.GONE
                binding!!.scheduleLoadingView.setContent(
                    getString(R.string.dialog_message_no_data),
                    ""
                )
            }
        }
    }
}
