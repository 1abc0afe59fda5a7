/*
 * Compares a job's schedules and lifecycle fields before and after an edit and turns the result
 * into a JobUpdatePlan. Each schedule is reduced to a text fingerprint, and the fingerprints are
 * counted as multisets whose differences give the added, removed and modified totals. Any schedule
 * or lifecycle change bumps the metadata's schedule version; otherwise the metadata is only
 * touched.
 */
package ai.taldatec.app.data.repository

import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.schedule.Schedule
import ai.taldatec.core.model.schedule.ScheduleRepeat
import kotlin.math.max

object JobSchedulingImpactDetector {

    fun buildUpdatePlan(
        previousJob: Job?,
        updatedJob: Job,
        currentMetadata: JobMetadata
    ): JobUpdatePlan {
        val previousCounts = buildScheduleCounts(previousJob)
        val updatedCounts = buildScheduleCounts(updatedJob)

        val addedRaw = countAdded(previousCounts, updatedCounts)
        // Swapping the arguments counts fingerprints that vanished instead of ones that appeared.
        val removedRaw = countAdded(updatedCounts, previousCounts)
        // A schedule that was both removed and added counts as modified
        val modifiedCount = minOf(addedRaw, removedRaw)
        // Example: previous {A:1, B:1} and updated {A:1, C:2} give addedRaw 2 and removedRaw 1, so
        // modified 1, added 1, removed 0.
        val addedCount = (addedRaw - modifiedCount).coerceAtLeast(0)
        val removedCount = (removedRaw - modifiedCount).coerceAtLeast(0)
        // Map equality ignores order, so reordering schedules without changing them leaves this
        // false.
        val scheduleChanged = previousCounts != updatedCounts

        val lifecycleChanged = hasLifecycleSchedulingChange(previousJob, updatedJob)
        val shouldRebuild = scheduleChanged || lifecycleChanged

        val nextMetadata = if (shouldRebuild) {
            currentMetadata.nextScheduleVersion()
        } else {
            currentMetadata.touch()
        }

        return JobUpdatePlan(
            metadata = nextMetadata,
            shouldRebuild = shouldRebuild,
            scheduleChanged = scheduleChanged,
            lifecycleChanged = lifecycleChanged,
            addedScheduleCount = addedCount,
            removedScheduleCount = removedCount,
            modifiedScheduleCount = modifiedCount
        )
    }

    private fun buildScheduleCounts(job: Job?): Map<String, Int> {
        // A null previous job yields an empty map, so every schedule of a new job counts as added.
        return (job?.schedules ?: emptyList())
            .map(::buildScheduleFingerprint)
            .sorted()
            .groupingBy { it }
            .eachCount()
    }

    // Number of fingerprints in target beyond those present in base
    private fun countAdded(
        base: Map<String, Int>,
        target: Map<String, Int>
    ): Int {
        return target.entries.sumOf { (key, value) ->
            max(0, value - (base[key] ?: 0))
        }
    }

    private fun hasLifecycleSchedulingChange(previousJob: Job?, updatedJob: Job): Boolean {
        // A job with no previous version always counts as a lifecycle change, which forces a
        // rebuild.
        if (previousJob == null) return true
        return previousJob.status != updatedJob.status ||
            previousJob.archived != updatedJob.archived
    }

    fun buildScheduleFingerprint(schedule: Schedule): String {
        // A missing start time is written as -1, so schedules without a start still share one
        // stable token.
        val triggerPart = "start=${schedule.startTimeInMillis ?: -1}"

        val repeatPart = buildRepeatFingerprint(schedule.scheduleRepeat)

        return "$triggerPart|repeat=$repeatPart"
    }

    fun buildRepeatFingerprint(repeat: ScheduleRepeat?): String {
        if (repeat == null) return "once"

        // Days are sorted so the same set in any order gives one fingerprint; a null day list
        // leaves that segment blank.
        return "freq=${repeat.frequency ?: -1}|" +
                "mode=${repeat.mode}|" +
                "end=${repeat.end}|" +
                "endDate=${repeat.endDate ?: -1}|" +
                "occ=${repeat.occurrences ?: -1}|" +
                "days=${repeat.days?.sorted()?.joinToString(",") ?: ""}"
    }
}
