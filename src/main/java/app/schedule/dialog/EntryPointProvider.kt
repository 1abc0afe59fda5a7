package app.schedule.dialog

import dagger.hilt.android.EntryPointAccessors

/**
 * entryPoint helper
 * @param host supplies the context whose application provides [AppEntryPoint]
 * @param type 0 for the setting store, any other value for the data repository
 */
class EntryPointProvider(val host: ScheduleTimeDialog, val type: Int ): () -> Any {
    override fun invoke(): Any {
        // Uses the application context, so the lookup reaches the singleton component that
        // AppEntryPoint is installed in.
        val context = host.context.applicationContext
        return when (type) {
            0 -> EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java).settingStore()
            else -> EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java).dataRepository()
        }
    }
}
