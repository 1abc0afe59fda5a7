/*
 * Runs as a WorkManager coroutine job that loads flat data and then resources from the remote
 * repository, backs each one up through the data repository when it succeeds, and reports progress
 * by emitting states to HomeUiStates. doWork emits StartupState, delegates the work to syncData,
 * and turns any thrown exception into an ErrorResult and a retry. A failed ApiResult is emitted
 * rather than thrown, so the job still ends as a success in that case. syncData stops after the
 * flat data step unless it succeeded, so the resource load and the catalog refresh only ever
 * follow a successful first load.
 */
package ai.taldatec.app.module.datasync.work

import androidx.hilt.work.HiltWorker

import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.module.corecatalog.data.CoreCatalogRepository

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.text.SimpleDateFormat
import java.util.Locale

import state.ErrorResult
import state.ErrorState
import state.HomeUiStates
import state.LoadingState
import state.RefreshState
import state.SignedOutState
import state.StartupState

/**
 * Loads flat data and resources from the remote API, backs them up through the
 * data repository, then refreshes the core catalog.
 */
@HiltWorker
class DataSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    @JvmField val dataRepository: DataRepository,
    @JvmField val remoteRepository: RemoteRepository,
    @JvmField val coreCatalogRepository: CoreCatalogRepository,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            if (inputData.getBoolean("EXTRA_FROM_BACKGROUND", false)) {
                val appContext = applicationContext
                val time = System.currentTimeMillis()
                val timeString = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(time)
            }
            HomeUiStates.emit(StartupState)
            syncData()
            // This is also reached when syncData only emitted an ErrorResult for a failed
            // ApiResult, because those branches return normally instead of throwing.
            Result.success()
        } catch (e: Exception) {
            // Exceptions thrown by the backup or refresh calls land here too; a null message falls
            // back to the fixed text, and retry asks WorkManager to schedule the job again.
            HomeUiStates.emit(ErrorResult(e.message ?: "Unknown error", null))
            Result.retry()
        }
    }

    suspend fun syncData() {
        val flatResponse = remoteRepository.loadFlatData()
        when (flatResponse) {
            is ApiResult.ApiError -> HomeUiStates.emit(ErrorResult(flatResponse.message, flatResponse))
            is ApiResult.NetworkError -> HomeUiStates.emit(ErrorResult(flatResponse.exception.message, flatResponse))
            is ApiResult.UnknownError -> HomeUiStates.emit(ErrorResult(flatResponse.exception.message, flatResponse))
            is ApiResult.Success -> {
                HomeUiStates.emit(ErrorState)
                // The backup runs between two state emissions, so collectors see the first state
                // before it starts and LoadingState only after it returns.
                dataRepository.backupData()
                HomeUiStates.emit(LoadingState)
            }
        }
        // Resources are only loaded after the flat data succeeded.
        if (flatResponse !is ApiResult.Success) return
        // This runs only after a successful flat data load, because the early return above exits
        // on every other result.
        val response = remoteRepository.loadResources()
        when (response) {
            is ApiResult.ApiError -> HomeUiStates.emit(ErrorResult(response.message, response))
            is ApiResult.NetworkError -> HomeUiStates.emit(ErrorResult(response.exception.message, response))
            is ApiResult.UnknownError -> HomeUiStates.emit(ErrorResult(response.exception.message, response))
            is ApiResult.Success -> {
                HomeUiStates.emit(RefreshState)
                dataRepository.backupResources()
                // The catalog is refreshed only after the resources are backed up, and
                // SignedOutState is emitted only if both calls return without throwing.
                coreCatalogRepository.refresh()
                HomeUiStates.emit(SignedOutState)
            }
        }
    }
}
