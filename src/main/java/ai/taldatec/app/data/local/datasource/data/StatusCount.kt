package ai.taldatec.app.data.local.datasource.data

/**
 * The one row of JobDao.getCountsByStatus: all jobs under the archived filter, and those of them
 * that also pass the status filter.
 */
data class StatusCount(
    val totalJobs: Int,
    val filteredJobs: Int
)
