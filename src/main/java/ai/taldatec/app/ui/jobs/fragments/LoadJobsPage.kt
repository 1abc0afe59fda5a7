package ai.taldatec.app.ui.jobs.fragments

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.module.corecatalog.model.CoreCatalog
import app.delegate.JobFormatter
import kotlinx.coroutines.CoroutineScope

// Loads the first page of jobs for the given statuses, resetting the view model's paging.
fun loadJobsPage(
    viewModel: JobFilterViewModel,
    statusList: ArrayList<Int>,
    archived: Boolean
): suspend CoroutineScope.() -> Unit = {
    // A screen opened without the sign-in screen before it starts the catalogue load itself; get() waits for one.
    val catalog: CoreCatalog = viewModel.catalogRepo.also { it.ensureLoaded() }.get()
    if (viewModel.actionTypes == null) {
        // Catalog types are kept from the first load; later calls do not replace them.
        viewModel.actionTypes = catalog.actionTypes
    }
    if (viewModel.channelTypes == null) {
        viewModel.channelTypes = catalog.channelTypes
    }
    viewModel.page = 0
    val jobs: List<JobModel> =
        viewModel.repository.getJobModels(statusList, archived, true, viewModel.pageSize, 0)
    for (job in jobs) {
        JobFormatter.format(job, viewModel.actionTypes, viewModel.channelTypes)
    }
    viewModel.mutableJobs.value = jobs
    viewModel.mutableSelection.value = viewModel.filterJobs(jobs)
}
