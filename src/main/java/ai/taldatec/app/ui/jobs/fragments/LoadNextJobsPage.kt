package ai.taldatec.app.ui.jobs.fragments

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.module.corecatalog.model.CoreCatalog
import app.delegate.JobFormatter
import kotlinx.coroutines.CoroutineScope

// Loads the page after the current one and appends it; the page counter only advances when results came back.
fun loadNextJobsPage(
    viewModel: JobFilterViewModel,
    statusList: ArrayList<Int>,
    archived: Boolean
): suspend CoroutineScope.() -> Unit = {
    val catalog: CoreCatalog = viewModel.coreDataPort.get()
    if (viewModel.actionTypes == null) {
        viewModel.actionTypes = catalog.actionTypes
    }
    if (viewModel.channelTypes == null) {
        viewModel.channelTypes = catalog.channelTypes
    }
    val jobs: List<JobModel> =
        viewModel.repository.getJobModels(statusList, archived, true, viewModel.pageSize, viewModel.page + 1)
    for (job in jobs) {
        JobFormatter.applyCatalogTypes(job, viewModel.actionTypes, viewModel.channelTypes)
    }
    viewModel.nextJobs.l(jobs)
    viewModel.selection.value = viewModel.filterJobs(jobs)
    viewModel.mutableJobs.value?.addAll(jobs)
    if (jobs.isNotEmpty()) {
        // An empty result keeps the index, so the next request asks for the same page again.
        viewModel.page++
    }
}
