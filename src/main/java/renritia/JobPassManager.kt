package renritia

import ai.taldatec.app.data.local.entities.job.JobPassTokenEntity
import ai.taldatec.app.module.premium.data.JobPassRepository
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The rule for job passes: a pass taken for a job holds the locked feature tags it covers, and is
 * spent by the first use that needs those tags. A job holds one pass at a time; a spent pass
 * covers nothing.
 */
@Singleton
class JobPassManager @Inject constructor(
    val tokenDao: JobPassRepository
) {
    /**
     * Stores a fresh, unused pass for the tags, replacing any pass the job held before.
     */
    suspend fun applyPass(jobId: Long, keys: List<String>, now: Long): JobPassTokenEntity {
        val token = JobPassTokenEntity(jobId, keys.joinToString(","), now)
        tokenDao.upsert(token)
        return token
    }

    /**
     * A job is blocked for the tags unless it holds an unused pass that covers every one of them.
     * No tags block nothing.
     */
    suspend fun isBlocked(jobId: Long, tags: List<String>): Boolean {
        if (tags.isEmpty()) return false
        val token = tokenDao.getByJobId(jobId) ?: return true
        return token.consumedAt != null || !passKeys(token).containsAll(tags)
    }

    /**
     * Spends the job's pass when it is unused and covers every key; true only for the call that
     * spent it. No keys spend nothing.
     */
    suspend fun consume(jobId: Long, keys: List<String>, now: Long): Boolean {
        if (keys.isEmpty() || isBlocked(jobId, keys)) return false
        return tokenDao.consumeIfUnused(jobId, now) > 0
    }

    /**
     * Dispatch-time check of a pass for the missing entitlements. It spends nothing: the run it lets
     * through checks the pass again ([checkPass], CoreWorker) and spends it there.
     */
    suspend fun tryUseJobPass(jobId: Long, missing: List<String>): Boolean =
        missing.isNotEmpty() && !isBlocked(jobId, missing)

    /**
     * Run-time check of a pass for the required features; the run spends it.
     */
    suspend fun checkPass(jobId: Long, requiredFeatures: List<String>): Boolean =
        consume(jobId, requiredFeatures, System.currentTimeMillis())

    private fun passKeys(token: JobPassTokenEntity): List<String> =
        token.entitlementKeysCsv.split(',').map { it.trim() }.filter { it.isNotEmpty() }
}
