package analytics

import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.module.appevent.data.AppEventParams

/**
 * Logs an event with device metadata appended to its params.
 */
fun AnalyticsTracker.trackEvent(event: AppEvent, params: AppEventParams) {
    // Device params follow the event's own params, so on a clashing key the device value is kept.
    val argv = AnalyticsTracker.withDeviceParams(*params.asVararg())
    logEvent(event, *argv)
}
