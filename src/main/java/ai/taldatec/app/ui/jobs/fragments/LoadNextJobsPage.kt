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
    // A screen opened without the sign-in screen before it starts the catalogue load itself; get() waits for one.
    val catalog: CoreCatalog = viewModel.catalogRepo.also { it.ensureLoaded() }.get()
    if (viewModel.actionTypes == null) {
        viewModel.actionTypes = catalog.actionTypes
    }
    if (viewModel.channelTypes == null) {
        viewModel.channelTypes = catalog.channelTypes
    }
    val jobs: List<JobModel> =
        viewModel.repository.getJobModels(statusList, archived, true, viewModel.pageSize, viewModel.page + 1)
    for (job in jobs) {
        JobFormatter.format(job, viewModel.actionTypes, viewModel.channelTypes)
    }
    viewModel.mutableJobs.value = viewModel.mutableJobs.value.orEmpty() + jobs
    viewModel.nextJobs.value = jobs
    if (jobs.isNotEmpty()) {
        // An empty result keeps the index, so the next request asks for the same page again.
        viewModel.page++
    }
}
