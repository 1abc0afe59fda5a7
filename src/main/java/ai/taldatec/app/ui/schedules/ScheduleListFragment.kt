/*
 * Shows daily schedules in a RecyclerView, either for the one job passed as EXTRA_JOB_ID or for
 * all jobs when that argument is absent. A broadcast bus is registered in onCreate and
 * unregistered in onDestroy. Daily-schedule events for the shown job, and every start of the view,
 * make the view model merge the days again. The merged list arrives through the view model's error
 * LiveData, and showSchedules builds a fresh adapter from it and scrolls to the first pending
 * schedule. The binding exists only between onCreateView and onDestroyView.
 */
package ai.taldatec.app.ui.schedules

import app.ui.InjectedFragment
import ai.taldatec.app.R
import ai.taldatec.app.data.local.models.DailyScheduleModel
import app.adapter.schedule.DailyScheduleAdapter
import ai.taldatec.app.databinding.FragmentSchedulesBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import events.BroadcastEventBus
import events.IntentHandler
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ScheduleListFragment : InjectedFragment(), IntentHandler {

    /**
     * Null outside the view's lifetime, so each binding!! below assumes it runs only while the
     * view exists.
     */
    var binding : FragmentSchedulesBinding? = null
    val viewModel by viewModels<SchedulesPagingViewModel>()

    /**
     * Lazy, so requireActivity is first called in onCreate, once the fragment is attached.
     */
    private val ownerBroadcastEventBus : BroadcastEventBus by lazy { BroadcastEventBus().apply { context = requireActivity(); host = this@ScheduleListFragment } }

    override fun injectOnce() {
        (generatedComponent() as ScheduleListFragmentEntryPoint).injectScheduleListFragment(this)
    }

    /**
     * Null means all jobs. When the key is present, its stored Long is returned.
     */
    val jobID: Long?
        get() = if (arguments?.containsKey("EXTRA_JOB_ID") == true) arguments?.getLong("EXTRA_JOB_ID", 0L) else null

    /**
     * Null when no adapter is set or it is another type. It throws if the binding is already null.
     */
    val schedulesAdapter: DailyScheduleAdapter?
        get() = binding!!.rvView.adapter as? DailyScheduleAdapter

    override fun handleNewIntent(intent: Intent, action: String) {
        // Acts only on daily-schedule actions, only when scoped to a job, and only when the
        // intent's job id matches. An intent without the extra reads as 0L, so it matches only a
        // jobID of 0.
        if (listOf(
                "DAILY_SCHEDULES_CLEARED",
                "DAILY_SCHEDULE_UPDATED",
                "DAILY_SCHEDULE_INSERTED",
                "DAILY_SCHEDULE_DELETED"
            ).contains(action) && jobID != null && jobID == intent.getLongExtra("EXTRA_JOB_ID", 0L)
        ) {
            // The view model and id are captured before the coroutine starts. It runs in
            // viewModelScope so the reload is not cancelled with the view, and passing true sets
            // loading to true once the merge ends.
            val model = viewModel
            val id = jobID
            model.viewModelScope.launch { model.mergeDailySchedules(id, true) }
        }
        // Job events are not handled here
        when (action) {
            "JOB_UPDATED", "JOB_STATUS_UPDATED", "JOB_ARCHIVE_STATE_UPDATED", "JOB_DELETED", "JOB_INSERTED" -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Job actions are registered as well, but handleNewIntent ignores them.
        ownerBroadcastEventBus.register(
            "JOB_INSERTED",
            "JOB_UPDATED",
            "JOB_DELETED",
            "JOB_STATUS_UPDATED",
            "JOB_ARCHIVE_STATE_UPDATED",
            "DAILY_SCHEDULE_DELETED",
            "DAILY_SCHEDULE_UPDATED",
            "DAILY_SCHEDULE_INSERTED",
            "DAILY_SCHEDULES_CLEARED"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSchedulesBinding.inflate(inflater,container,false)
        val layoutManager = LinearLayoutManager(requireContext())
        binding!!.rvView.layoutManager = layoutManager
        // The select-all control is shown only when all jobs are listed.
        binding!!.selectedAll.isVisible = (jobID == null)
        binding!!.buttonsBar.buttonsLayout.visibility = View.GONE
        binding!!.buttonsBar.selectChip.isEnabled = true

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        ownerBroadcastEventBus.unregister()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view tree. Any later binding!! would throw.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops callbacks when the view dies, matching the
        // binding being set to null.
        // The merged days (error holds the list) show as they load.
        viewModel.error.observe(viewLifecycleOwner,::showSchedules)

        // Each start of the view loads the days again.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                // A null loading state leaves mutableLoading untouched on these reloads.
                viewModel.viewModelScope.launch { viewModel.mergeDailySchedules(jobID, null) }
            }
        })
    }

    private fun showEmptyView(isListEmpty: Boolean){
        binding?.setEmptyView?.isVisible = isListEmpty
    }

    fun showSchedules(schedules: List<DailyScheduleModel>) {
        val context =  requireContext()

        // A new adapter is built on every emission instead of updating the old one.
        val adapter = DailyScheduleAdapter(context, schedules, true).apply {
            this.showSelectedBorder = jobID == null
            this.expanded = true
            this.showDateHeaders = true
            this.showChip = true
            this.showBottomLabel = false
            // For example, with pageSize 20, a list of 20 or more shows the top label.
            this.showTopLabel = schedules.size >= viewModel.pageSize
            // Null when EXTRA_SCHEDULE_VIEW is not among the arguments.
            this.groupMode = arguments?.takeIf { bundle -> bundle.containsKey("EXTRA_SCHEDULE_VIEW") }
                ?.getInt("EXTRA_SCHEDULE_VIEW", 1)
        }

        binding!!.shimmerLayout.stopShimmer()
        binding!!.setEmptyView.isVisible = schedules.isEmpty()
        binding!!.rvView.adapter = adapter

        // The first entity flagged pending decides the scroll target.
        val pendingFormattedModel = schedules.firstOrNull {model -> model.entity?.pending == true }
        if (pendingFormattedModel == null) {
            // schedulesAdapter is the adapter just set, so this scrolls to the first row after its
            // headers. It falls back to 1 if the cast fails.
            binding!!.rvView.scrollToPosition(schedulesAdapter?.headerCount ?: 1)
            // The bottom label is set after construction, and position 0 is rebound afterwards.
            schedulesAdapter?.showBottomLabel = (adapter.getDataSize() >= viewModel.pageSize)
            schedulesAdapter?.notifyItemChanged(0)
            return
        }
        // The entity is non-null because the filter matched pending == true. The id is assumed to
        // be set.
        val entity = pendingFormattedModel.entity!!
        val index = adapter.indexOfId(entity.id!!)
        // For example, index 7 with 2 headers gives 5 for startsNewGroup.
        val numHeadersBefore = index - adapter.headerCount
        val forceScroll = schedulesAdapter?.startsNewGroup(numHeadersBefore) ?: false
        val layoutManager = binding!!.rvView.layoutManager as? LinearLayoutManager
        layoutManager?.let {
            // A row that starts a new group goes to the very top. Otherwise it is offset down by
            // space_fifty pixels.
            val offset = if (forceScroll) 0 else resources.getDimensionPixelSize(
                R.dimen.space_fifty)
            it.scrollToPositionWithOffset(index, offset)
        }
        schedulesAdapter?.showBottomLabel = (adapter.getDataSize() >= viewModel.pageSize)
        schedulesAdapter?.notifyItemChanged(0)
    }
}
