package ai.taldatec.app

import androidx.hilt.work.HiltWorkerFactory
import dagger.hilt.android.EntryPointAccessors
import di.PremiumAccessEntryPoint
import app.di.AppEntryPoint as StoresEntryPoint
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun theManifestsApplicationIsInjectedFromItsComponentAndHandsWorkManagerTheHiltWorkerFactory() {
        val app = RuntimeEnvironment.getApplication() as TaldaTecApp

        assertTrue(app.workManagerConfiguration.workerFactory is HiltWorkerFactory)
        // singletons come from the one component that the application built
        val entryPoint = EntryPointAccessors.fromApplication(app, PremiumAccessEntryPoint::class.java)
        assertSame(entryPoint.premiumAccessManager(), entryPoint.premiumAccessManager())
        assertSame(app.appState(), EntryPointAccessors.fromApplication(app, StoresEntryPoint::class.java).persistentStore())
    }
}
