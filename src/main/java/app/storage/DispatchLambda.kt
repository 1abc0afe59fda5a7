/*
 * Wraps one of several small actions behind a no-argument callback: the constructor stores a
 * selector and two captured values, and invoke switches on the selector, casting target and
 * argument to the types that branch expects. The actions include opening shared preferences,
 * unregistering a tracker observer, running WorkManager database transactions and then scheduling,
 * resolving a view-model factory, forwarding to a Callback, and queuing tasks on a
 * CrashlyticsController executor. If kind does not match the argument types, invoke fails with
 * ClassCastException; construction does not check.
 */
package app.storage

import app.datastore.PreferencesConfig
import app.work.UpdateRunnable
import app.core.LazyValue
import app.tracking.TrackerHolder
import app.tracking.TrackerObserver
import app.callbacks.ActionCallback
import app.callbacks.Callback
import ai.taldatec.app.ui.jobs.fragments.JobListFragment
import ai.taldatec.app.ui.schedule.fragments.ScheduleRecipientsFragment
import ai.taldatec.app.ui.schedules.ScheduleListFragment
import ai.taldatec.app.ui.settings.fragments.BackupSettingsFragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import app.errors.ReportEvent
import app.errors.TypedError
import app.tasks.TaggedRunnable
import android.content.Context
import java.util.UUID
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.events.MetadataEvent
import app.crash.CrashlyticsController
import app.crash.ErrorLogTask

/** Runs one of several captured actions, chosen by [kind], on [target] and [argument]. */
class DispatchLambda(val kind: Int, val target: Any?, val argument: Any?) : Lambda<Any?>(0), ActionCallback {

    /**
     * Selects kind 4, so invoke runs an UpdateRunnable transaction for name and then schedules.
     */
    constructor(manager: WorkManagerImpl, name: String): this (4, manager, name)
    /**
     * Selects kind 10, which passes the ref's element to target when invoked.
     */
    constructor(target: Callback, reference: Ref.ObjectRef<*>): this (10, target, reference)
    /**
     * Selects kind 5, which hands database to target when invoked.
     */
    constructor(target: Callback, database: WorkDatabase): this (5, target, database)

    /**
     * Every kind that is not 0 through 13, including negative values, reaches the last branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Mode 0 is Context.MODE_PRIVATE.
            0 -> (target as Context).getSharedPreferences(argument as String, 0)
            1 -> (argument as PreferencesConfig).run { com.bumptech.glide.c.n(target as Context, "${this.name}.preferences_pb") }
            // Under the registry lock, release runs only if this observer was actually removed and
            // the set is now empty, so removing an absent observer never releases.
            2 -> (target as TrackerHolder).run { registry.run { synchronized(lock) { if (observers.remove(argument as TrackerObserver) && observers.isEmpty()) release() } }; Unit }
            // The transaction runs before Schedulers.schedule; if it throws, scheduling is skipped
            // and the exception propagates.
            3 -> (target as WorkManagerImpl).run { workDatabase.runInTransaction(TaggedRunnable(5, this, argument as UUID)); Schedulers.schedule(configuration, workDatabase, schedulers); Unit }
            4 -> (argument as String).let { name -> (target as WorkManagerImpl).run { workDatabase.runInTransaction(UpdateRunnable(workDatabase, name, this, 3)); Schedulers.schedule(configuration, workDatabase, schedulers); Unit } }
            5 -> (target as Callback).invoke(argument as WorkDatabase)
            // Reading value forces the lazy owner; its own factory wins, and the fragment's
            // default factory is used only when the owner has none.
            6 -> ((argument as LazyValue).value as ViewModelStoreOwner).run { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as JobListFragment).defaultViewModelProviderFactory }
            // Same fallback as kind 6, with a different fragment type.
            7 -> ((argument as LazyValue).value as ViewModelStoreOwner).run { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as ScheduleRecipientsFragment).defaultViewModelProviderFactory }
            8 -> ((argument as LazyValue).value as ViewModelStoreOwner).run { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as ScheduleListFragment).defaultViewModelProviderFactory }
            9 -> ((argument as LazyValue).value as ViewModelStoreOwner).run { (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as BackupSettingsFragment).defaultViewModelProviderFactory }
            // element is read when invoke runs, so later writes to the ref are seen.
            10 -> (argument as Ref.ObjectRef<*>).run { (target as Callback).invoke(element); Unit }
            // Branches 11 to the last differ only in the task handed to the controller's executor.
            11 -> (target as CrashlyticsController).run { executor().execute(com.google.firebase.crashlytics.internal.metadata.a_2(6, this, argument as MetadataEvent)) }
            12 -> (target as CrashlyticsController).run { executor().execute(com.google.firebase.crashlytics.internal.metadata.a_2(7, this, argument as Ref.ObjectRef<*>)) }
            13 -> (target as CrashlyticsController).run { executor().execute(ErrorLogTask(this, argument as TypedError, 1)) }
            else -> (target as CrashlyticsController).run { executor().execute(com.google.firebase.crashlytics.internal.metadata.a_2(8, this, argument as ReportEvent)) }
        }
    }
}
