/*
 * Packs many unrelated one-shot actions into one Runnable: run switches on tag and casts key and
 * value to the types that branch needs, so a mismatched pair fails with ClassCastException only
 * when run executes. Tags 0 and 15 are the step SerialExecutor uses to chain its queue: they run
 * the wrapped command, then call scheduleNext even if it throws. Other branches restyle message
 * text, stop, cancel or schedule WorkManager work, update fragment views, notify listeners, or
 * forward to Facebook SDK helpers. The object holds no state beyond its three constructor values.
 */
package app.tasks

import adapters.JobListAdapter
import ai.taldatec.app.libs.design.FlowLayout
import ai.taldatec.app.libs.design.kotlin.MessageInputEditText
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.module.datasync.work.DataSyncWorker
import ai.taldatec.app.ui.home.HomeActivity
import ai.taldatec.app.ui.jobs.fragments.JobListFragment
import ai.taldatec.app.ui.schedule.fragments.ScheduleActionsFragment
import ai.taldatec.app.ui.schedule.fragments.ScheduleMoreFragment
import ai.taldatec.app.ui.schedule.fragments.ScheduleRecipientsFragment
import ai.taldatec.app.ui.schedule.fragments.ScheduleSchedulesFragment
import ai.taldatec.app.ui.settings.fragments.SettingsJobConfigFragment
import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.schedule.Schedule
import cancellation.WorkCancellation
import app.ui.ComponentCache
import listeners.StateListener
import app.data.picker.ActionDataHolder
import app.data.picker.ActionEditorView
import app.data.picker.ActionItemRemover
import app.data.picker.AttachmentItem
import app.data.picker.AttachmentViewHolder
import app.data.picker.ChannelViewHolder
import app.data.picker.ScheduleInfoDataHolder
import sections.HeaderBinding
import stopping.WorkStopper
import timeout.WorkTimeout
import trackers.StateTracker
import views.ContentBinding

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.ExecutionListener
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.workDataOf

import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.ProgressOutputStream
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.SessionEventsState
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.codeless.`ViewIndexer$schedule$indexingTask$1`
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.internal.FetchedAppSettings
import com.facebook.login.widget.LoginButton
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.button.MaterialButton
import com.google.common.util.concurrent.ListenableFuture

import java.time.Duration
import java.time.LocalDateTime
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

/**
 * Runnable whose [tag] selects the deferred action to run with [key] and [value].
 */
class TaggedRunnable(val tag: Int, val key: Any?, val value: Any?) : Runnable{

    // Runs [runnable], then lets [executor] start its next queued task
    constructor(runnable: Runnable, executor: SerialExecutor) : this(15, executor, runnable)

    override fun run() {
        when(tag){
            0 -> {
                val runnable = value as Runnable
                val executor = key as SerialExecutor
                // finally calls scheduleNext even when the command throws, so one failing task
                // does not stop the queue from draining; the exception still propagates
                // afterwards.
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            1 ->{
                // Recolors the whole text and bolds every match that is one of the keywords
                val editable = key as Editable?
                if (editable == null || editable.length != 0) {
                    // Reached when editable is null or non-empty; a null editable skips every span
                    // change, and the matcher then runs over the text "null" with no effect.
                    val input = value as MessageInputEditText
                    try {
                        if (editable != null) {
                            // INCLUSIVE_EXCLUSIVE lets text inserted at the start take the colour,
                            // but not text appended at the end.
                            editable.setSpan(ForegroundColorSpan(input.textColor), 0, editable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            // Clearing earlier bold spans first means a word that is no longer a
                            // keyword loses its bold on this pass.
                            editable.getSpans(0, editable.length, StyleSpan::class.java)
                                .filter { it.style == Typeface.BOLD }
                                .forEach { editable.removeSpan(it) }
                        }
                        val matcher = input.keywordPattern.matcher(editable.toString())
                        while (matcher.find()) {
                            val word = matcher.group()
                            // The match is trimmed only for the lookup, so the bold span covers
                            // any whitespace the pattern captured; for a match " go " with "go" in
                            // keywords, all four characters become bold.
                            if (input.keywords.contains(word.trim().toString()) && editable != null) {
                                editable.setSpan(StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure while styling is printed and swallowed, so run returns
                        // normally.
                        e.printStackTrace()
                    }
                }
            }
            // Passes the work in value, together with the constant 3, to stopWork on the stopper
            // held by the WorkTimeout in key.
            2 ->{
                ((key as WorkTimeout).stopper as WorkStopper).stopWork(value as androidx.work.impl.i, 3)
            }
            // false tells the job scheduler that the job should not be rescheduled.
            3 ->{
                (key as JobInfoSchedulerService).jobFinished(value as JobParameters, false)
            }
            // currentState is read again for each listener, so a state change during the loop
            // reaches only the listeners after it.
            4 ->{
                for (listener in key as List<*>) {
                    (listener as StateListener).onStateChanged((value as StateTracker).currentState)
                }
            }
            5 ->{
                // WorkCancellation.cancel takes the string form of the UUID.
                val id = (value as UUID).toString()
                WorkCancellation.cancel(key as WorkManagerImpl, id)
            }
            6 ->{
                // Here key is the database and value the manager, the reverse of tag 5; each
                // unfinished id tagged offline_ping_sender_work is cancelled one by one, and if
                // none is found nothing is cancelled.
                for (id in (key as WorkDatabase).workSpecDao().getUnfinishedWorkWithTag("offline_ping_sender_work")) {
                    WorkCancellation.cancel(value as WorkManagerImpl, id)
                }
            }
            7 ->{
                var view: View? = null
                val f_: ActionEditorView = key as ActionEditorView
                val container: ViewGroup = f_.binding.attachmentContainer as FlowLayout
                val ctx = f_.requireContext()
                // When ensureBinding gives null, view stays null and no remove handler or
                // edit-mode state is applied.
                val rpc = ComponentCache.ensureBinding(value as AttachmentItem, ctx) as AttachmentViewHolder?
                if (rpc != null) {
                    rpc.onRemove = ActionItemRemover(f_, 0)
                    // INVISIBLE rather than GONE keeps the remove button's space when not in edit
                    // mode.
                    val editMode = f_.editMode
                    (rpc.binding.removeButton as MaterialButton).visibility = if (editMode) View.VISIBLE else View.INVISIBLE
                    view = rpc.view
                }
                container.addView(view)
                val b_ = f_.binding
                // The container is made visible only if it is hidden, so the first attachment
                // added reveals it.
                if ((b_.attachmentContainer as FlowLayout).visibility != View.VISIBLE) {
                    (b_.attachmentContainer as FlowLayout).visibility = View.VISIBLE
                }
            }
            8 ->{
                // Schedules the background data sync unless it is already enqueued or running
                val workInfos = (key as ListenableFuture<List<WorkInfo>>).get()!!
                // get() blocks this thread until the query finishes; any enqueued or running entry
                // means the sync is already scheduled, so nothing is enqueued again.
                if (workInfos.any { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING }) {
                    return
                }
                val activity = value as HomeActivity
                val now = LocalDateTime.now()
                val twoAm = now.withHour(2).withMinute(0).withSecond(0).withNano(0)
                // The delay runs to the next 02:00 or 14:00 local time: after 14:00 it targets
                // 02:00 tomorrow, after 02:00 it targets 14:00 today, otherwise 02:00 today. At
                // 15:30 that is 630 minutes, at 09:00 it is 300, at 01:15 it is 45; exactly 14:00
                // gives 0, and toMinutes drops any seconds.
                val delayMinutes = Duration.between(now, if (now.isAfter(twoAm.plusHours(12L))) twoAm.plusDays(1L) else if (now.isAfter(twoAm)) twoAm.plusHours(12L) else twoAm).toMinutes()
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                // A 12-hour period after that delay aims the runs at 02:00 and 14:00; the network
                // constraint holds each run until a connection exists.
                val request = PeriodicWorkRequestBuilder<DataSyncWorker>(12L, TimeUnit.HOURS)
                    .setInputData(workDataOf("EXTRA_FROM_BACKGROUND" to true))
                    .setInitialDelay(delayMinutes, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .addTag("DATA_SYNC_IN_BACKGROUND")
                    .build()
                // KEEP leaves an existing unique work of that name untouched, so a repeat call
                // cannot reset its schedule.
                WorkManager.getInstance(activity)
                    .enqueueUniquePeriodicWork("DATA_SYNC_IN_BACKGROUND", ExistingPeriodicWorkPolicy.KEEP, request)
            }
            9 ->{
                val b_ = (key as JobListFragment).binding
                if (b_ != null) {
                    val recyclerView = b_.recyclerView as RecyclerView?
                    recyclerView?.adapter = value as JobListAdapter
                }
            }
            10 ->{
                val holder = ActionDataHolder(key as ActionType)
                val f_ = value as ScheduleActionsFragment
                // The view is added before the save starts; the save runs in viewModelScope, so it
                // may finish after this returns and is cancelled along with the view model.
                // binding must be non-null here.
                f_.addActionView(holder, true)
                val b_ = f_.binding!!
                (b_.progress as ProgressView).visibility = View.GONE
                val viewModel = f_.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.saveAction(holder)
                }
            }
            11 ->{
                // Every level from binding to scroll view is null-checked, and a missing one skips
                // the scroll; the target is the x of the view in value, with y fixed at 0.
                val b_ = (key as ScheduleMoreFragment).binding
                if (b_ != null) {
                    val header = b_.header as HeaderBinding?
                    if (header != null) {
                        val tabs = header.tabs as ContentBinding?
                        if (tabs != null) {
                            val scrollView = tabs.scrollView as HorizontalScrollView?
                            scrollView?.smoothScrollTo((value as View).x.toInt(), 0)
                        }
                    }
                }
            }
            12 ->{
                val f_ = key as ScheduleRecipientsFragment
                val b_ = f_.binding!!
                (b_.itemsContainer as LinearLayout).removeView((value as ChannelViewHolder).view)
                // The refresh runs after the removal, so it sees the channel view already gone.
                f_.refreshChannelViews()
            }
            13 ->{
                val calendar = key as Calendar
                // The calendar's millisecond time fills both time arguments.
                val schedule = Schedule(null, calendar.timeInMillis, calendar.timeInMillis)
                val holder = ScheduleInfoDataHolder(schedule)
                val f_ = value as ScheduleSchedulesFragment
                // The schedule goes to the view model before its view is added and the list is
                // refreshed.
                f_.viewModel.addSchedule(holder)
                f_.addScheduleView(holder, true)
                f_.refreshScheduleViews()
            }
            14 ->{
                // Same scroll as tag 11, but the tabs hang directly off the binding with no header
                // level.
                val b_ = (key as SettingsJobConfigFragment).binding
                if (b_ != null) {
                    val tabs = b_.tabs as ContentBinding?
                    if (tabs != null) {
                        val scrollView = tabs.scrollView as HorizontalScrollView?
                        scrollView?.smoothScrollTo((value as View).x.toInt(), 0)
                    }
                }
            }
            15 ->{
                // Same as tag 0; the secondary constructor builds this tag, and SerialExecutor
                // uses it in its default mode.
                val runnable = value as Runnable
                val executor = key as SerialExecutor
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            16 ->{
                val d = key as androidx.work.impl.d
                val id = value as WorkGenerationalId
                // Holds the monitor of d.k for the whole loop, calling onExecuted with false on
                // each listener in d.j.
                synchronized(d.k) {
                    for (listener in d.j as List<ExecutionListener>) {
                        listener.onExecuted(id, false)
                    }
                }
            }
            // Tags 17 through 28 and the else branch only cast key and value and pass them to
            // static helpers of Facebook SDK classes; which of the two goes first differs by
            // branch, as tags 20, 24, 26 and 27 show.
            17 ->{ AccessTokenManager.c(key as AccessTokenManager, value as AccessToken.AccessTokenRefreshCallback) }
            18 ->{ FacebookSdk.d(key as Context, value as String) }
            19 ->{ GraphRequest.Companion.a(key as ArrayList<*>, value as GraphRequestBatch) }
            20 ->{
                val stream = value as ProgressOutputStream
                ProgressOutputStream.a(key as GraphRequestBatch.OnProgressCallback, stream)
            }
            21 ->{ AppEventQueue.d(key as AccessTokenAppIdPair, value as AppEvent) }
            22 ->{ AppEventQueue.a(key as AccessTokenAppIdPair, value as SessionEventsState) }
            23 ->{ AppEventsLoggerImpl.Companion.b(key as Context, value as AppEventsLoggerImpl) }
            24 ->{
                val eventName = key as String
                CodelessLoggingEventListener.a(value as Bundle, eventName)
            }
            25 ->{ ViewIndexer.b(key as ViewIndexer, value as `ViewIndexer$schedule$indexingTask$1`) }
            26 ->{
                val indexer = value as ViewIndexer
                ViewIndexer.a(key as String, indexer)
            }
            27 ->{
                val source = value as TaskCompletionSource<*>
                Task.Companion.b(key as ScheduledFuture<*>, source)
            }
            28 ->{ LoginButton.b(key as LoginButton, value as FetchedAppSettings) }
            else ->{
                // Every tag outside 0 to 28, negative ones included, lands here, so key must be a
                // String and value a LoginButton.
                val button = value as LoginButton
                LoginButton.c(key as String, button)
            }
        }
    }
}
