package jobstatus

import ai.taldatec.app.R
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.job.JobStatus
import com.google.android.material.chip.Chip

/** Shows a job's status on the job editor's chip; a job without a status (a new job) leaves it empty. */
object JobStatusChip {
    fun bind(chip: Chip, job: Job?) {
        val text = when (job?.status) {
            JobStatus.DRAFT -> R.string.job_status_new_draft_title
            JobStatus.ACTIVE -> R.string.status_active
            JobStatus.COMPLETED -> R.string.job_status_finished
            JobStatus.POSTPONED -> R.string.job_status_new_paused_title
            JobStatus.FAILED -> R.string.job_status_failed
            else -> null
        }
        chip.text = text?.let { chip.context.getString(it) }
    }
}
