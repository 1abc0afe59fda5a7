package ai.taldatec.app.module.zalvelio.work

import ai.taldatec.app.data.repository.DataRepository
import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.schedule.ScheduleUpdater
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Records a core worker run's result on its alarm (EXTRA_ALARM_ID, EXTRA_RESULT,
 * EXTRA_FAILURE_ID, EXTRA_FAILURE_MESSAGE), one result after another in the CONSUME_WORKER chain.
 * An alarm no longer there is left alone.
 */
@HiltWorker
class ConsumeWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val dataRepository: DataRepository,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val alarmId = inputData.getLong("EXTRA_ALARM_ID", 0L)
        val alarm = (if (alarmId != 0L) dataRepository.getAlarmById(alarmId) else null) ?: return Result.success()
        ScheduleUpdater.onAlarmFired(
            alarm,
            applicationContext,
            dataRepository,
            inputData.getBoolean("EXTRA_RESULT", false),
            inputData.getInt("EXTRA_FAILURE_ID", 0),
            inputData.getString("EXTRA_FAILURE_MESSAGE")
        )
        return Result.success()
    }
}
