package renritia

import ai.taldatec.app.data.local.database.AppDatabase
import ai.taldatec.app.data.local.database.di.DatabaseModule
import ai.taldatec.app.module.premium.data.JobPassLocalDataSource_Factory
import ai.taldatec.app.module.premium.data.JobPassRepository_Factory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JobPassManagerTest {

    private lateinit var main: AppDatabase
    private lateinit var backup: AppDatabase
    private lateinit var passes: JobPassManager

    private val locked = listOf("multi_actions", "feature_variables")

    @Before
    fun openDatabases() {
        val context = RuntimeEnvironment.getApplication()
        val module = DatabaseModule()
        main = module.provideAppDatabase(context)
        backup = module.provideBackupDatabase(context)
        passes = JobPassManager(JobPassRepository_Factory.newInstance(JobPassLocalDataSource_Factory.newInstance(main, backup)))
    }

    @After
    fun closeDatabases() {
        main.close()
        backup.close()
    }

    @Test
    fun aTakenPassLetsTheJobRunOnce() = runBlocking {
        assertTrue(passes.isBlocked(7L, locked))
        assertFalse(passes.checkPass(7L, locked))

        passes.applyPass(7L, locked, 1_000L)

        assertFalse(passes.isBlocked(7L, locked))
        assertTrue(passes.isBlocked(8L, locked))
        // the dispatcher lets the run through, and the run spends the pass
        assertTrue(passes.tryUseJobPass(7L, locked))
        assertTrue(passes.checkPass(7L, locked))
        assertFalse(passes.tryUseJobPass(7L, locked))
        assertTrue(passes.isBlocked(7L, locked))
    }

    @Test
    fun aPassIsSpentOnlyByAUseItCovers() = runBlocking {
        passes.applyPass(7L, listOf("multi_actions"), 1_000L)

        assertTrue(passes.isBlocked(7L, locked))
        assertFalse(passes.consume(7L, locked, 2_000L))
        assertFalse(passes.consume(7L, emptyList(), 2_000L))
        assertNull(passes.tokenDao.getByJobId(7L)!!.consumedAt)

        assertTrue(passes.consume(7L, listOf("multi_actions"), 3_000L))
        assertEquals(3_000L, passes.tokenDao.getByJobId(7L)!!.consumedAt)
    }
}
