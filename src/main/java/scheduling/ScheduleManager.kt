package scheduling

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The application context that home enqueues the daily scheduler work with. */
class ScheduleManager @Inject constructor(@ApplicationContext val context: Context)
