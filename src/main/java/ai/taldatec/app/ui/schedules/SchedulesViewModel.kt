/*
 * Hilt view model extending SessionViewModel with a DataRepository and one schedule list.
 * InitialScheduleLoader fills the list through mutableSchedules, and SchedulesUiAction reads it
 * through schedules to check whether any items exist.
 */
package ai.taldatec.app.ui.schedules

import ai.taldatec.app.data.local.models.DailyScheduleModel
import ai.taldatec.app.data.repository.DataRepository
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.SessionViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import session.SessionRepository

@HiltViewModel
class SchedulesViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val dataRepository: DataRepository,
    sessionRepository: SessionRepository
) : SessionViewModel(sessionRepository) {

    /**
     * Written only through this mutable handle, while `schedules` below is the same object exposed
     * read-only.
     */
    val mutableSchedules: MutableLiveData<MutableList<DailyScheduleModel>> = MutableLiveData()
    val schedules: LiveData<MutableList<DailyScheduleModel>> = mutableSchedules
}
