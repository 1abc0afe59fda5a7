package ai.taldatec.app.ui.home

import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.job.JobStatus
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.task.Task
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.work.impl.WorkManagerImpl
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    private val app = RuntimeEnvironment.getApplication() as TaldaTecApp

    /** Saving a job starts WorkManager (on demand, from the app's configuration): later tests start their own. */
    @After
    fun resetWorkManager() {
        WorkManagerImpl.setDelegate(null)
    }

    /** The view model component an activity's HiltViewModelFactory builds, reached the same way. */
    private fun viewModelComponentBuilder(): Pair<Map<Class<*>, Boolean>, ViewModelComponentBuilder> {
        val holder = SavedStateHandleHolder::class.java.getDeclaredConstructor(CreationExtras::class.java)
            .apply { isAccessible = true }
            .newInstance(MutableCreationExtras())
        val retained = (app.generatedComponent() as HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint)
            .retainedComponentBuilder().savedStateHandleHolder(holder).build()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).get()
        val activityComponent = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(activity).build()
        val creator = activityComponent as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
        return creator.viewModelKeys to creator.viewModelComponentBuilder
    }

    private fun homeViewModel(): HomeViewModel {
        val (keys, builder) = viewModelComponentBuilder()
        assertEquals(true, keys[HomeViewModel::class.java])
        val component = builder.savedStateHandle(SavedStateHandle()).viewModelLifecycle(RetainedLifecycleImpl()).build()
        val map = EntryPoints.get(component, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java).hiltViewModelMap
        return map.getValue(HomeViewModel::class.java).get() as HomeViewModel
    }

    private fun awaitMain(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun hiltBuildsHomeViewModelByItsClassName() {
        assertTrue(homeViewModel() is HomeViewModel)
    }

    @Test
    fun latestJobsAreTheStoredJobsOfTheListedStatuses() = runBlocking {
        val repository = EntryPoints.get(app, DataRepositoryEntryPoint::class.java).dataRepository()
        fun job(title: String, status: Int) = Job(
            title = title, status = status, archived = false,
            tasks = listOf(Task(text = "Hello $title")),
            recipients = listOf(Recipient(name = "Ann", value = "+100", channel = 1))
        )
        repository.insertJob(job("Greetings", JobStatus.ACTIVE), JobMetadata.getUpdated(null))
        repository.insertJob(job("Reminder", JobStatus.POSTPONED), JobMetadata.getUpdated(null))
        repository.insertJob(job("Draft", JobStatus.DRAFT), JobMetadata.getUpdated(null))

        val viewModel = homeViewModel()
        viewModel.runSequence1342()
        awaitMain { viewModel.premiumState.value != null }

        assertEquals(setOf("Greetings", "Reminder"), viewModel.premiumState.value!!.map { it.asCoreModel.title }.toSet())
    }
}
