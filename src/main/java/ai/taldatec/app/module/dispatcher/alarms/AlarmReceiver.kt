/*
 * Receives alarm broadcasts, injects its dependencies through a Hilt entry point on first
 * delivery, and then hands the AlarmEntity from the intent, together with itself, to an
 * AlarmDispatchJob on the IO dispatcher. inject has to run before the injected fields are read.
 * Double-checked locking on a volatile flag keeps the injection to a single time even when
 * broadcasts arrive concurrently.
 */
package ai.taldatec.app.module.dispatcher.alarms

import pipeline.events.PipelineEventReporter

import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import ai.taldatec.app.data.repository.DataRepository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.alarm.AlarmDispatchJob
import alarm.AlarmEntryPoint

import app.flow.ZalveLioScheduler

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import dagger.hilt.internal.UnsafeCasts

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Receives alarm broadcasts and handles the attached alarm on the IO dispatcher. */
@AndroidEntryPoint
class AlarmReceiver : BroadcastReceiver() {

    /**
     * Volatile so that a thread reading true also sees the fields written by the injection that
     * came before it.
     */
    @Volatile
    @JvmField
    var injected = false

    @JvmField
    val lock = Any()

    /** Performs the Hilt field injection once. */
    fun inject(context: Context, intent: Intent) {
        if (!injected) {
            synchronized(lock) {
                // Checked again inside the lock because another thread may have finished injecting
                // while this one waited.
                if (!injected) {
                    (BroadcastReceiverComponentManager.generatedComponent(context) as AlarmEntryPoint)
                        .injectAlarmReceiver(UnsafeCasts.unsafeCast<AlarmReceiver>(this))
                    injected = true
                }
            }
        }
    }

    @Inject lateinit var alarmHandler: ZalveLioScheduler
    @Inject lateinit var dataRepository: DataRepository
    @Inject lateinit var injector: PipelineEventReporter

    override fun onReceive(context: Context, intent: Intent) {
        inject(context, intent)
        // A broadcast without a parcelable AlarmEntity under this key is ignored.
        val alarm = intent.getParcelableExtra<AlarmEntity>("EXTRA_ALARM") ?: return
        // launch returns at once, so onReceive finishes before the dispatch job completes.
        CoroutineScope(Dispatchers.IO).launch {
            AlarmDispatchJob(alarm, this@AlarmReceiver).dispatch()
        }
    }
}
