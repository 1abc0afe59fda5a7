/*
 * Shows a paged list of jobs whose statuses come from the fragment arguments, with an archived
 * flag that also comes from the arguments. Each time the view starts, loadJobsPage runs in the
 * view model's scope and resets the list. The view model's items LiveData then rebuilds the
 * adapter through showJobs. When the footer is bound it loads the next page, and nextJobs appends
 * that page to the current adapter. Broadcast events are registered for the whole fragment
 * lifetime and handled in handleNewIntent to refresh, update or remove rows, or to toggle
 * selection. The selection state, selectionMode and checkedJobs, lives in the host JobsActivity's
 * view model and is shared with the adapter callbacks.
 */
package ai.taldatec.app.ui.jobs.fragments

import app.ui.InjectedFragment
import app.ui.jobs2.JobsAdapter
import ai.taldatec.app.R
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.ui.jobs.JobsActivity
import ai.taldatec.app.ui.jobs.JobsViewModel
import ai.taldatec.app.databinding.FragmentJobListBinding
import app.ui.jobs.JobViewHolder
import events.BroadcastEventBus
import events.IntentHandler
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import ai.taldatec.app.ui.jobs.JobsActivityCallbacks
import ai.taldatec.app.ui.jobs.JobsClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class JobListFragment : InjectedFragment(), IntentHandler {

    val viewModel: JobFilterViewModel by viewModels()
    var binding: FragmentJobListBinding? = null
    /**
     * Lazy, so requireContext runs on first use in onCreate, once the fragment is attached.
     */
    private val eventBus: BroadcastEventBus by lazy { BroadcastEventBus().apply { context = requireContext(); host = this@JobListFragment } }

    override fun injectOnce() {
        (generatedComponent() as JobListFragmentInjector).injectJobListFragment(this)
    }

    /**
     * The event names are both registered in onCreate and matched in handleNewIntent, so a new
     * event needs both places.
     */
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
     * Null when the key is absent, and the loads then pass mode == true, so null counts as not
     * archived.
     */
    internal val mode: Boolean?
        get() = if (arguments?.containsKey(EXTRA_ARCHIVED) == true)
            arguments?.getBoolean(EXTRA_ARCHIVED, true)
        else null

    /**
     * Null when the key is absent, and then loadJobs and the footer callback load nothing.
     */
    internal val filterList: ArrayList<Int>?
        get() = if (arguments?.containsKey(EXTRA_JOB_STATUS_LIST) == true)
            arguments?.getIntegerArrayList(EXTRA_JOB_STATUS_LIST)
        else null

    /**
     * Null outside onCreateView to onDestroyView (a broadcast may arrive then), and until showJobs
     * has attached a JobsAdapter.
     */
    internal val activeJobsAdapter: JobsAdapter?
        get() = binding?.tertiary?.adapter as? JobsAdapter

    /**
     * Null under any host other than JobsActivity, so the jobsEvents and selectionEvents observers
     * are never attached and rows can't be checked.
     */
    internal val payload: JobsViewModel?
        get() = (activity as? JobsActivity)?.viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // May be null when the argument is missing, and a later jobsEvents value replaces it.
        viewModel.filters.value =
            arguments?.getParcelableArrayList(EXTRA_FILTER_LIST)

        // Each emission builds a new adapter, so pages appended earlier are dropped along with the
        // old one.
        viewModel.items.observe(viewLifecycleOwner) { binding?.secondary?.hide(); showJobs(it) }

        // A next page is appended to the list; a full page keeps the footer that loads the one after.
        // Posted: the load may end inside the footer's bind, while the list is laid out.
        viewModel.nextJobs.observe(viewLifecycleOwner) { jobs ->
            binding?.tertiary?.post {
                val adapter = activeJobsAdapter ?: return@post
                // With pageSize 20, a page of 20 keeps the footer, while a page of 7 removes it
                // and no further page is requested.
                adapter.hasFooter = jobs.size >= viewModel.pageSize
                adapter.addAll(viewModel.filterJobs(jobs))
                adapter.notifyItemChanged(adapter.getLastPosition())
            }
        }

        // Tied to the view lifecycle, so every return to started reloads the first page and resets
        // the page counter to 0.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                loadJobs()
            }
        })

        // New filters from the activity replace the current ones and reload from the first page.
        payload?.jobsEvents?.observe(viewLifecycleOwner) { viewModel.filters.value = it; loadJobs() }

        // Posted like the page append, so the redraw never runs while the list is being laid out.
        payload?.selectionEvents?.observe(viewLifecycleOwner) { binding?.tertiary?.post { activeJobsAdapter?.notifyDataSetChanged() } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here rather than with the view, so events also arrive while no view exists,
        // which is why every handler tolerates a null adapter.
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
        binding = FragmentJobListBinding.inflate(inflater, container, false)
        // Only the layout manager is set here, and the adapter is attached later by showJobs.
        binding!!.tertiary.layoutManager = LinearLayoutManager(requireContext())
        return binding!!.root
    }

    override fun onDestroyView() { super.onDestroyView(); binding = null }

    override fun handleNewIntent(event: Intent, eventName: String) {
        when (eventName) {

            EVENT_JOB_INSERTED -> {
                // A missing extra yields 0L.
                val jobId = event.getLongExtra(EXTRA_JOB_ID, 0L)
                // Runs in the fragment's lifecycleScope, which is cancelled when the fragment is
                // destroyed.
                lifecycleScope.launch { refreshJobItemCoroutine(jobId) }
            }

            EVENT_JOB_UPDATED, EVENT_JOB_STATUS_UPDATED, EVENT_JOB_ARCHIVE_UPDATED -> {
                val jobId = event.getLongExtra(EXTRA_JOB_ID, 0L)
                lifecycleScope.launch { updateJobCoroutine(jobId) }
            }

            EVENT_JOB_DELETED -> {
                // Merges both extras, either of which may be absent; for example, an array [3, 5]
                // plus a single id 7 gives three removals.
                val deletedIds = mutableListOf<Long>().apply {
                    addAll(event?.getLongArrayExtra(EXTRA_JOB_IDS)?.toList() ?: emptyList())
                    if (event?.hasExtra(EXTRA_JOB_ID) == true) add(event.getLongExtra(EXTRA_JOB_ID, 0L))
                }
                for (jobId in deletedIds) {
                    // The index is looked up again for each id because earlier removals shift the
                    // positions.
                    val position = activeJobsAdapter?.indexOfId(jobId) ?: -1
                    if (position != -1) activeJobsAdapter?.removeAt(position)
                }
            }

            EVENT_SELECTION_ENTERED -> {
                activeJobsAdapter?.selectionEnabled = true
                // Rebinds only the data rows, starting after the header rows.
                activeJobsAdapter?.notifyItemRangeChanged(
                    activeJobsAdapter?.headerCount ?: 0,
                    activeJobsAdapter?.getDataSize() ?: 0
                )
            }

            EVENT_SELECTION_EXITED -> {
                activeJobsAdapter?.selectionEnabled = false
                // Without a view there is no list to redraw, and the adapter lookup above was
                // already null.
                val b = binding ?: return
                b.tertiary.post { b.tertiary.adapter?.notifyDataSetChanged() }
            }
        }
    }

    // Builds a fresh adapter for the given jobs and attaches it on the next layout pass.
    fun showJobs(jobList: List<JobModel>) {
        val context = requireContext()
        val jobsAdapter = JobsAdapter(context, jobList, true)
        // A list rebuilt during selection keeps the checkable rows.
        jobsAdapter.selectionEnabled = payload?.selectionMode ?: false

        val remainder = viewModel.latestJobs.value
        // With pageSize 20, a latest load of 20 jobs shows the footer, while null or fewer jobs
        // hide it.
        jobsAdapter.hasFooter = remainder != null && remainder.size >= viewModel.pageSize
        jobsAdapter.expanded = false
        // A row's check adds its job to the activity's checked jobs or takes it out.
        jobsAdapter.viewPool = { job, checked ->
            val host = payload
            val model = job as JobModel?
            // A bind that sets a row's check as it already stands changes nothing.
            val listed = host?.checkedJobs?.value.orEmpty().any { it.entity?.id == model?.entity?.id }
            if (host != null && model != null && listed != checked) {
                // Dropping the job by id first avoids duplicates; for example, checked [A, B] with
                // B unchecked gives [A], and then checking C gives [A, C].
                val others = host.checkedJobs.value.orEmpty().filter { it.entity?.id != model.entity?.id }
                host.checkedJobs.value = if (checked) others + model else others
                (activity as? JobsActivity)?.binding?.toolbar?.title = getString(R.string.selection_count, host.checkedJobs.value?.size ?: 0)
            }
        }
        // A long press enters the selection mode.
        jobsAdapter.secondaryListener = { enterSelectionMode() }
        // The footer, shown for a full page, loads the next page when it is bound.
        jobsAdapter.bindCallback = { _, _ ->
            val statusList = filterList
            if (statusList != null) {
                // Runs in the view model's scope, so the load outlives the view, and every footer
                // bind starts another load.
                viewModel.viewModelScope.launch(
                    block = loadNextJobsPage(viewModel, statusList, mode == true)
                )
            }
        }
        // A row is checked while its job is among the activity's checked jobs.
        jobsAdapter.selectionPredicate = { holder ->
            val model = (holder as JobViewHolder).payload as JobModel?
            model != null && payload?.checkedJobs?.value.orEmpty().any { it.entity?.id == model.entity?.id }
        }

        // Posted like the other adapter changes, so the list isn't swapped during a layout pass.
        binding?.tertiary?.post { binding?.tertiary?.adapter = jobsAdapter }
    }

    /**
     * Does nothing when the host isn't JobsActivity or selection is already on, so repeated long
     * presses send the event only once. It swaps the main toolbar for the selection toolbar and
     * broadcasts EVENT_SELECTION_ENTERED, which handleNewIntent uses to make the rows checkable.
     */
    fun enterSelectionMode() {
        val jobsActivity = activity as? JobsActivity ?: return
        if (jobsActivity.viewModel.selectionMode) return
        jobsActivity.viewModel.selectionMode = true
        jobsActivity.binding.toolbarMain.visibility = View.GONE
        jobsActivity.binding.statusBar.setBackgroundColor(jobsActivity.getColor(R.color.selection_status_bar))
        jobsActivity.binding.toolbar.visibility = View.VISIBLE
        // Starts the count at 0, and the check callback in showJobs keeps it current.
        jobsActivity.binding.toolbar.title = jobsActivity.getString(R.string.selection_count, 0)
        jobsActivity.binding.toolbar.setNavigationOnClickListener(JobsClickListener(jobsActivity, 1))
        jobsActivity.binding.toolbar.menu.findItem(R.id.action_delete)?.isVisible = true
        jobsActivity.binding.toolbar.setOnMenuItemClickListener(JobsActivityCallbacks(jobsActivity))
        BroadcastEventBus.sendEvent(jobsActivity, EVENT_SELECTION_ENTERED)
    }

    fun loadJobs() {
        // Without a status list no page is requested, and the list stays as it was.
        val statusList = filterList ?: return
        viewModel.viewModelScope.launch(
            block = loadJobsPage(viewModel, statusList, mode == true)
        )
    }

}
