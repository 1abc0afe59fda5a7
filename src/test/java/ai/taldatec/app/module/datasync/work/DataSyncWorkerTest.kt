package ai.taldatec.app.module.datasync.work

import ai.taldatec.app.StandInSession
import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import androidx.work.ListenableWorker
import config.ConfigModule
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.ErrorResult
import state.HomeUiState
import state.HomeUiStates
import state.SignedOutState

/** The core-data sync against the local stand-in server (stubs/server.py). */
@RunWith(RobolectricTestRunner::class)
class DataSyncWorkerTest {

    private val app = RuntimeEnvironment.getApplication() as TaldaTecApp
    private val repository = EntryPointAccessors.fromApplication(app, DataRepositoryEntryPoint::class.java).dataRepository()
    private lateinit var server: Process

    @Before
    fun startServer() {
        server = StandInSession.startServer(app)
    }

    @After
    fun stopServer() {
        System.clearProperty(ConfigModule.BASE_URL_PROPERTY)
        stopTheServer()
    }

    private fun stopTheServer() {
        server.destroy()
        server.waitFor()
    }

    /** The states that the sync emitted for home, in order (other screens of earlier tests may reset the shared state). */
    private val states = mutableListOf<HomeUiState>()

    private fun sync(): ListenableWorker.Result = runBlocking {
        states.clear()
        val recorder = launch(Dispatchers.Unconfined) { HomeUiStates.state.collect { states += it } }
        (StandInSession.worker(app, DataSyncWorker::class.java.name) as DataSyncWorker).doWork().also { recorder.cancel() }
    }

    private fun actionFlows(actionType: Int) = runBlocking { repository.getActionFlows(actionType).orEmpty() }

    @Test
    fun theSyncImportsTheCatalogueAndAnUnreachableServerLaterIsNoError() {
        assertEquals(ListenableWorker.Result.success(), sync())
        assertTrue(SignedOutState in states)
        assertEquals(listOf(1, 1, 3), actionFlows(0).map { it.entity!!.channelTypeId })
        assertEquals(15, runBlocking { repository.getChannelTypes() }!!.size)

        // Once a catalogue is imported, a failed download keeps it.
        stopTheServer()
        assertEquals(ListenableWorker.Result.success(), sync())
        assertTrue(SignedOutState in states)
        assertEquals(3, actionFlows(0).size)
    }

    @Test
    fun anUnreachableServerBeforeAnyImportIsAnErrorAndLeavesNoCatalogue() {
        stopTheServer()
        // The failure is shown (home's loading view), not retried.
        assertEquals(ListenableWorker.Result.success(), sync())
        assertTrue(states.any { it is ErrorResult })
        assertEquals(emptyList<Any>(), actionFlows(0))
    }
}
