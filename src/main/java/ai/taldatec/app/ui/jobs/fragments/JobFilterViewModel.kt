/*
 * Holds job-list screen state (jobs, a selection, search text, sort value, chosen filters and
 * paging numbers) as LiveData, and narrows a job list by the chosen filters. filterJobs reads the
 * current value of filters at call time and merges the matches of every filter, so a job that
 * passes any one filter is kept. Results are not pushed into LiveData here; the caller decides
 * where the returned list goes.
 */
package ai.taldatec.app.ui.jobs.fragments

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.module.corecatalog.data.CoreCatalogRepository
import ai.taldatec.app.module.filters.model.Filter
import ai.taldatec.core.data.CoreDataPort
import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.channel.ChannelType
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import utils.isHtml

@HiltViewModel
class JobFilterViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val dataRepository: DataRepository,
    val coreDataPort: CoreDataPort,
    val catalogRepo: CoreCatalogRepository
) : ViewModel() {

    /**
     * Nullable caches that start as null; filterJobs does not read them.
     */
    var cachedFilters: List<Filter>? = null
    var cachedJobs: List<JobModel>? = null

    /**
     * Paging numbers: pageSize is fixed at 100, and page starts at 0 and is not advanced by
     * anything in this class.
     */
    val pageSize = 100
    var page = 0

    /**
     * Returns the same injected dataRepository instance under a second name.
     */
    val repository: DataRepository get() = dataRepository
    var actionTypes: List<ActionType>? = null
    var channelTypes: List<ChannelType>? = null

    val mutableJobs = MutableLiveData<List<JobModel>>()
    val jobs: LiveData<List<JobModel>> get() = mutableJobs

    // The filtered jobs of the pages loaded so far (items), and of the page just loaded (nextJobs).
    val mutableSelection = MutableLiveData<List<JobModel>>()
    /**
     * selection and items both return mutableSelection, so observers of either receive identical
     * values.
     */
    val selection: LiveData<List<JobModel>> get() = mutableSelection
    val items: LiveData<List<JobModel>> get() = mutableSelection
    /**
     * latestJobs and jobs both expose mutableJobs.
     */
    val latestJobs: LiveData<List<JobModel>> get() = mutableJobs
    val nextJobs = MutableLiveData<List<JobModel>>()

    val mutableSearch = MutableLiveData<String>()
    val search: LiveData<String> get() = mutableSearch

    /**
     * Typed Any, so observers must cast the sort value themselves.
     */
    val mutableSort = MutableLiveData<Any>()
    val sort: LiveData<Any> get() = mutableSort

    val mutableFilters = MutableLiveData<List<Filter>?>()
    /**
     * Exposes the mutable LiveData itself, so callers can set filters directly; filterJobs reads
     * its current value.
     */
    val filters: MutableLiveData<List<Filter>?> get() = this.mutableFilters

    fun filterJobs(jobs: List<JobModel>): List<JobModel> = filterJobs(this, jobs)

    companion object {

        // Collects the jobs matching any active filter; with no filters set, all jobs are returned.
        @JvmStatic
        fun filterJobs(viewModel: JobFilterViewModel, jobs: List<JobModel>): List<JobModel> {

            // Each filter appends its matches here, so a job matching two filters is added twice
            // until distinct() below.
            val filteredJobs = ArrayList<JobModel>()

            // A null filter list skips all matching, and the fallback below returns the input
            // list.
            viewModel.filters.value?.let { filters ->

                filters.filter { it.type == 1 }.forEach { filter ->

                    if(filter.flag == 1){
                        filteredJobs.addAll(jobs.filter {
                            // Comparing with true makes a null tasks list count as no match.
                            it.tasks?.any { !it.asCoreModel.title.isNullOrEmpty() } == true })
                    }

                    if(filter.flag == 2){
                        filteredJobs.addAll(jobs.filter {
                            it.tasks?.any { !it.asCoreModel.text.isNullOrEmpty() } == true })
                    }

                    if(filter.flag == 3){
                        filteredJobs.addAll(jobs.filter {
                            it.tasks?.any { it.asCoreModel.hasAttachments } == true })
                    }

                    if(filter.flag == 4){
                        filteredJobs.addAll(jobs.filter {
                            it.schedules?.any { it.asCoreModel.scheduleRepeat != null } == true })
                    }

                    if(filter.flag == 7){
                        filteredJobs.addAll(jobs.filter {
                            it.tasks?.any {
                                isHtml(it.asCoreModel.text)
                                        || isHtml(it.asCoreModel.title)
                            } == true })
                    }

                    if(filter.flag == 6){
                        filteredJobs.addAll(jobs.filter {
                            it.tasks?.any { !it.asCoreModel.buckets.isNullOrEmpty() } == true })
                    }

                    if(filter.flag == 5){
                        filteredJobs.addAll(jobs.filter {
                            !it.labels.isNullOrEmpty() })
                    }

                    if(filter.flag == 8){
                        filteredJobs.addAll(jobs.filter {
                            it.recipients?.any { it.asCoreModel.type == 1 } == true })
                    }

                }

                filters.filter { it.type == 2 }.forEach {  filter ->
                    filteredJobs.addAll(jobs.filter {
                        // Type 2 keeps jobs carrying a label whose id equals the filter's label
                        // id.
                        it.labels?.any { it.id == filter.label?.id } == true }) }

                filters.filter { it.type == 3 }.forEach { filter ->
                    filteredJobs.addAll(jobs.filter {
                        // Type 3 keeps jobs with a task whose action equals the filter's action
                        // id; a filter with a null action matches nothing, because let yields
                        // null.
                        it.tasks?.any { task -> filter.action?.let { task.asCoreModel.action == it.id } == true } == true }) }

                filters.filter { it.type == 4 }.forEach { filter ->
                    filteredJobs.addAll(jobs.filter {
                        // Type 4 keeps jobs with a recipient whose channel equals the filter's
                        // channel id.
                        it.recipients?.any { it.asCoreModel.channel == filter.channel?.id } == true }) }

            }

            var content = jobs

            // An empty but non-null list also returns the input unchanged. Example: filters [label
            // A, channel B] and a job with both gives two copies, and distinct() keeps the first.
            if(!viewModel.filters.value.isNullOrEmpty()) {
                content = filteredJobs.distinct()
            }

            return content

        }

    }

}
