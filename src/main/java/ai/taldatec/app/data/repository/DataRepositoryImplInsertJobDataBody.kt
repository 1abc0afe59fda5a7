/*
 * Writes a job's child records into local storage, keying each row to job.id. Tasks are inserted
 * first, and each task's returned row id links its config, attachments and bucket joins. Schedules
 * follow, and their new ids are written back onto the schedule models before their repeats are
 * linked. Recipients of type 0 are inserted to obtain ids before the job-recipient join rows are
 * built from all recipients. The function returns job.id, or 0 when it is null.
 */
package ai.taldatec.app.data.repository

import ai.taldatec.app.data.local.entities.job.JobLabelEntity
import ai.taldatec.app.data.local.entities.job.JobRecipientEntity
import ai.taldatec.app.data.local.entities.task.TaskBucketEntity
import ai.taldatec.app.data.mutators.CoreObjectMutatorExt.getAsLocalEntity
import ai.taldatec.core.model.job.Job

internal suspend fun DataRepositoryImpl.insertJobDataBody(job: Job) : Long{
    job.tasks?.forEach { task ->
        val taskEntity = task.getAsLocalEntity()
        taskEntity.jobId = job.id
        // This returned id becomes taskId for the config, attachments and bucket rows below, so
        // those inserts must come after this call.
        val id = localDataSource.insertTask(true, taskEntity)
        task.config?.let {
            val taskConfig = it.getAsLocalEntity().apply { taskId = id }
            localDataSource.insertTaskConfig(true,
                taskConfig
            )

        }
        task.attachments?.let {
            localDataSource.insertAttachments(true,
                it.map { attachment ->
                    attachment.getAsLocalEntity().apply { taskId = id }
                }
            )
        }

        // Every bucket must have an id, because bucket.id!! throws on null.
        task.buckets?.let {
            localDataSource.insertTaskBuckets(true,
                it.map { bucket -> TaskBucketEntity(id, bucket.id!!) }
            )
        }


    }

    job.schedules?.let { schedules ->
        for (scheduleModel in schedules) {
            val scheduleEntity = scheduleModel.getAsLocalEntity().apply { this.jobId = job.id }
            val scheduleId = localDataSource.insertSchedule(true, scheduleEntity)
            // Writing the id back changes the caller's Job model as well as the stored row.
            scheduleModel.id = scheduleId
            scheduleModel.scheduleRepeat?.let {
                localDataSource.insertScheduleRepeat(true,
                    it.getAsLocalEntity().apply {
                        this.scheduleId = scheduleId
                    }
                )
            }
        }
    }


    job.recipients?.let { recipients ->
        // Only recipients of type 0 are inserted and get their ids back
        val custom = recipients.filter { recipientModel ->
            recipientModel.type == 0
        }
        if (custom.isNotEmpty()) {
            val ids = localDataSource.insertRecipients(true,
                custom.map { recipientModel ->
                    recipientModel.getAsLocalEntity().apply { jobId = job.id }
                }
            )
            // Index i is paired with custom[i], which relies on the ids coming back in the same
            // order as the inserted list.
            ids.forEachIndexed { index, id ->
                custom[index].id = id
            }
        }
        // Recipients of other types are not inserted here and must already carry an id, or
        // recipientId!! throws; job.id must also be non-null.
        if (recipients.isNotEmpty()) {
            localDataSource.insertJobRecipients(true,
                recipients.map { recipientModel ->
                    JobRecipientEntity(
                        null,
                        jobId = job.id!!,
                        recipientId = recipientModel.id!!
                    )
                }
            )
        }
    }


    job.channelConfigs?.let {
        localDataSource.insertChannelConfigs(true,
            it.map { channelConfig ->
                channelConfig.getAsLocalEntity().apply {
                    this.jobId = job.id
                }
            }
        )
    }


    // Both job.id and each label.id are forced non-null when building these join rows.
    job.labels?.let {
        localDataSource.insertJobLabels(true,
            it.map { label ->
                JobLabelEntity(
                    jobId = job.id!!,
                    labelId = label.id!!
                )
            }
        )
    }


    job.config?.let {
        localDataSource.insertJobConfig(true,
            it.getAsLocalEntity().apply {
                this.jobId = job.id
            }
        )
    }
    return job.id ?: 0L
}
