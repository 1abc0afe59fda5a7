package ai.taldatec.app.module.premium.data

import ai.taldatec.app.data.local.database.AppDatabase
import ai.taldatec.app.data.local.database.di.DatabaseModule
import ai.taldatec.app.data.local.entities.job.JobPassTokenEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JobPassRepositoryTest {

    private lateinit var main: AppDatabase
    private lateinit var backup: AppDatabase
    private lateinit var passes: JobPassRepository

    @Before
    fun openDatabases() {
        val context = RuntimeEnvironment.getApplication()
        val module = DatabaseModule()
        main = module.provideAppDatabase(context)
        backup = module.provideBackupDatabase(context)
        passes = JobPassRepository_Factory.newInstance(JobPassLocalDataSource_Factory.newInstance(main, backup))
    }

    @After
    fun closeDatabases() {
        main.close()
        backup.close()
    }

    @Test
    fun aPassIsSpentOnceAndATakenPassIsFresh() = runBlocking {
        passes.upsert(JobPassTokenEntity(7L, "multi_actions,feature_variables", createdAt = 1_000L))

        val firstUse = passes.consumeIfUnused(7L, 2_000L)
        val secondUse = passes.consumeIfUnused(7L, 3_000L)
        val otherJob = passes.consumeIfUnused(8L, 3_000L)

        assertEquals(listOf(1, 0, 0), listOf(firstUse, secondUse, otherJob))
        assertEquals(2_000L, passes.getByJobId(7L)!!.consumedAt)

        passes.upsert(JobPassTokenEntity(7L, "multi_actions", createdAt = 4_000L))
        assertNull(passes.getByJobId(7L)!!.consumedAt)
        assertEquals(1, passes.consumeIfUnused(7L, 5_000L))
        assertEquals(1, passes.deleteByJobId(7L))
        assertNull(passes.getByJobId(7L))
    }
}
