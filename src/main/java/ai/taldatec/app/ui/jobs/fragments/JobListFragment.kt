package ai.taldatec.app.ui.jobs.fragments

import app.ui.jobs2.JobsAdapter
import ai.taldatec.app.R
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.ui.jobs.JobsActivity
import ai.taldatec.app.ui.jobs.JobsViewModel
import app.ui.binding.ViewBinder
import events.BroadcastEventBus
import events.BroadcastEventListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import dagger.hilt.android.AndroidEntryPoint
import app.support.G_2
import kotlinx.coroutines.launch

@AndroidEntryPoint
class JobListFragment : Fragment(), BroadcastEventListener {

    private val viewModel: JobFilterViewModel by viewModels()
    private var binding: ViewBinder? = null
    /**
     * Lazy so requireContext() runs on first use in onCreate, once the fragment is attached;
     * evaluating it earlier would throw.
     */
    private val eventBus: BroadcastEventBus by lazy { BroadcastEventBus(requireContext(), this) }

    companion object {
        const val EXTRA_JOB_ID         = "EXTRA_JOB_ID"
        const val EXTRA_JOB_IDS        = "EXTRA_JOB_IDS"
        const val EXTRA_ARCHIVED       = "EXTRA_ARCHIVED"
        const val EXTRA_FILTER_LIST    = "EXTRA_FILTER_LIST"
        const val EXTRA_JOB_STATUS_LIST = "EXTRA_JOB_STATUS_LIST"

        const val EVENT_JOB_INSERTED          = "JOB_INSERTED"
        const val EVENT_JOB_UPDATED           = "JOB_UPDATED"
        const val EVENT_JOB_DELETED           = "JOB_DELETED"
        const val EVENT_JOB_STATUS_UPDATED    = "JOB_STATUS_UPDATED"
        const val EVENT_JOB_ARCHIVE_UPDATED   = "JOB_ARCHIVE_STATE_UPDATED"
        const val EVENT_SELECTION_ENTERED     = "SELECTION_MODE_ENTERED"
        const val EVENT_SELECTION_EXITED      = "SELECTION_MODE_EXITED"
    }

    /**
     * Null when the argument is absent; callers compare with true, so a missing flag loads
     * non-archived jobs.
     */
    private val mode: Boolean?
        get() = if (arguments?.containsKey(EXTRA_ARCHIVED) == true)
            arguments?.getBoolean(EXTRA_ARCHIVED, true)
        else null

    /**
     * Null when no status list was passed, and then neither the first page nor later pages are
     * ever loaded.
     */
    private val filterList: ArrayList<Int>?
        get() = if (arguments?.containsKey(EXTRA_JOB_STATUS_LIST) == true)
            arguments?.getIntegerArrayList(EXTRA_JOB_STATUS_LIST)
        else null

    /**
     * Only usable between onCreateView and onDestroyView; yields null until showJobs has attached
     * a JobsAdapter.
     */
    private val activeJobsAdapter: JobsAdapter?
        get() = binding!!.tertiary.adapter as? JobsAdapter

    /**
     * Null when the host is not a JobsActivity, so its events are not observed and selection mode
     * reads as false.
     */
    private val payload: JobsViewModel?
        get() = (activity as? JobsActivity)?.viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.filters.value =
            arguments?.getParcelableArrayList(EXTRA_FILTER_LIST)

        viewModel.items.observe(viewLifecycleOwner) { showJobs(it) }

        // Tied to the view lifecycle, so the first page is reloaded every time the view starts
        // again, not only on creation.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                loadJobs()
            }
        })

        // Any activity-level jobs event triggers a full first-page reload rather than a per-item
        // update.
        payload?.jobsEvents?.observe(viewLifecycleOwner) { loadJobs() }

        payload?.selectionEvents?.observe(viewLifecycleOwner) { activeJobsAdapter?.notifyDataSetChanged() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventBus.register(
            EVENT_JOB_INSERTED, EVENT_JOB_UPDATED, EVENT_JOB_DELETED,
            EVENT_JOB_STATUS_UPDATED, EVENT_JOB_ARCHIVE_UPDATED,
            EVENT_SELECTION_ENTERED, EVENT_SELECTION_EXITED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.gk, container, false)
        // Fails at inflation with the resource name instead of failing later on a null view.
        val progressBar = G_2.s(root, R.id.foz) as ProgressView? ?: run {
            val missingId = root.resources.getResourceName(R.id.foz)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val jobsRecyclerView = G_2.s(root, R.id.fp4) as RecyclerView? ?: run {
            val missingId = root.resources.getResourceName(R.id.fp4)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        binding = ViewBinder(root as FrameLayout, progressBar, jobsRecyclerView, 2)
        // Set once here; showJobs swaps in new adapters, but the layout manager stays.
        binding!!.tertiary.layoutManager = LinearLayoutManager(requireContext())
        return root
    }

    override fun onDestroyView() { super.onDestroyView(); binding = null }

    override fun onEventReceived(event: Intent?, eventName: String?) {
        when (eventName) {

            EVENT_JOB_INSERTED -> {
                // Returns only on a null intent; a missing extra gives id 0, and an unknown id
                // inserts nothing.
                val jobId = event?.getLongExtra(EXTRA_JOB_ID, 0L) ?: return
                lifecycleScope.launch {
                    val job = viewModel.repository.getJobModel(jobId) ?: return@launch
                    activeJobsAdapter?.insertJob(job)
                }
            }

            EVENT_JOB_UPDATED, EVENT_JOB_STATUS_UPDATED, EVENT_JOB_ARCHIVE_UPDATED -> {
                val jobId = event?.getLongExtra(EXTRA_JOB_ID, 0L)
                if (jobId != null) {
                    lifecycleScope.launch {
                        val job = viewModel.repository.getJobModel(jobId) ?: return@launch
                        activeJobsAdapter?.updateJob(job)
                    }
                }
            }

            EVENT_JOB_DELETED -> {
                // Deletions may carry an id array, a single id, or both; all are removed.
                val deletedIds = mutableListOf<Long>().apply {
                    addAll(event?.getLongArrayExtra(EXTRA_JOB_IDS)?.toList() ?: emptyList())
                    if (event?.hasExtra(EXTRA_JOB_ID) == true) add(event.getLongExtra(EXTRA_JOB_ID, 0L))
                }
                for (jobId in deletedIds) {
                    // -1 covers both an id not in the list and no adapter yet.
                    val position = activeJobsAdapter?.indexOfId(jobId) ?: -1
                    if (position != -1) activeJobsAdapter?.removeAt(position)
                }
            }

            EVENT_SELECTION_ENTERED -> {
                activeJobsAdapter?.selectionEnabled = true
                // Starts after the header rows so only data rows rebind for the checkbox state.
                activeJobsAdapter?.notifyItemRangeChanged(
                    activeJobsAdapter?.headerCount ?: 0,
                    activeJobsAdapter?.getDataSize() ?: 0
                )
            }

            EVENT_SELECTION_EXITED -> {
                activeJobsAdapter?.selectionEnabled = false
                val b = binding!!
                // Posted so the rebind runs after the current frame; the binding is captured now.
                b.tertiary.post { b.tertiary.adapter?.notifyDataSetChanged() }
            }
        }
    }

    // Builds a fresh adapter for the given jobs and attaches it on the next layout pass.
    fun showJobs(jobList: List<JobModel>) {
        val context = requireContext()
        val jobsAdapter = JobsAdapter(context, jobList, true)
        jobsAdapter.selectionEnabled = payload?.selectionMode ?: false

        val remainder = viewModel.latestJobs.value
        // Footer appears only when latestJobs is a full page, e.g. pageSize 20: 20 items show it,
        // 7 do not.
        jobsAdapter.hasFooter2 = remainder != null && remainder.size >= viewModel.pageSize
        jobsAdapter.expanded = false
        // Ignores row updates after the view is destroyed.
        jobsAdapter.viewPool = { position: Int -> if (binding != null) jobsAdapter.notifyItemChanged(position) }
        jobsAdapter.secondaryListener = {
            val statusList = filterList
            if (statusList != null) {
                // Launched in the view model's scope, so the load completes even if the view goes
                // away.
                viewModel.viewModelScope.launch(
                    block = loadNextJobsPage(viewModel, statusList, mode == true)
                )
            }
        }
        // Read at call time so rows follow the activity's current selection mode.
        jobsAdapter.selectionPredicate = { payload?.selectionMode ?: false }
        jobsAdapter.settingsManagerLazy = { jobsAdapter.selectionEnabled = payload?.selectionMode ?: false }

        // Binding is re-read when the post runs, so nothing is attached if the view was destroyed
        // meanwhile.
        binding?.tertiary?.post { binding?.tertiary?.adapter = jobsAdapter }
    }

    fun loadJobs() {
        val statusList = filterList ?: return
        viewModel.viewModelScope.launch(
            block = loadJobsPage(viewModel, statusList, mode == true)
        )
    }

}
