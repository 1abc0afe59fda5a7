/*
 * Tracks whether the app has any started activity and keeps a weak reference to the most recently
 * resumed one. The start action fires when the started count goes from zero to one, and every
 * resume hands the activity to each registered listener.
 */
package app.activitytracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.data.picker.FactoryProvider
import app.foreground.AppStartAction
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class ActivityTracker(
    val onFirstStart: AppStartAction,
    factoryProvider: FactoryProvider,
) : Application.ActivityLifecycleCallbacks {

    var startedCount = 0
    var activityRef: WeakReference<Activity>? = null
    val listeners = CopyOnWriteArrayList<(Activity?) -> Unit>()

    override fun onActivityStarted(activity: Activity) {
        // Checked before incrementing, so the action runs only on the zero-to-one transition, not
        // for later activities.
        if (startedCount == 0) onFirstStart.invoke()
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)
        listeners.forEach { it.invoke(activityRef?.get()) }
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed activity is the one held, so an older activity's
        // destruction keeps the current reference.
        if (activityRef?.get() === activity) activityRef = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
