/*
 * Packs many unrelated deferred actions into one Runnable: the kind given at construction picks a
 * branch of run(), and target is cast to the type that branch expects, so a kind paired with the
 * wrong target type fails with ClassCastException only when run() executes. Most branches forward
 * to one method on the target or to a static helper. The larger branches advance a registry of
 * animations by one frame and repost themselves, load a font and report to a callback, post
 * lifecycle events, rebuild an activity, or scroll and refresh lists. No state is kept besides the
 * two constructor fields.
 */
package app.dispatch

import ai.taldatec.app.libs.design.DatePickerController
import ai.taldatec.app.ui.buckets.BucketActivity
import ai.taldatec.app.ui.buckets.BucketsActivity
import ai.taldatec.app.ui.home.views.DashboardSegmentTabsView
import ai.taldatec.app.ui.recipientlists.RecipientListsActivity
import ai.taldatec.app.ui.schedule.fragments.ScheduleItemsFragment
import ai.taldatec.app.ui.schedule.fragments.SchedulePreviewFragment
import ai.taldatec.app.ui.schedule.fragments.ScheduleSchedulesFragment

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.M_2
import androidx.lifecycle.n_2
import androidx.room.D
import androidx.room.c0_2

import com.facebook.GraphRequest
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.bolts.CancellationTokenSource
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.google.android.material.carousel.CarouselLayoutManager

import app.calendar.ScheduleCalendarController
import app.callback.CallbackDispatcher
import app.queue.TaskQueue
import app.data.picker.ChannelViewHolder
import app.tasks.QueueClient
import app.delegate.JobFormatter

import q9.a0_2
import q9.z_2

class SwitchRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Kinds 0 to 3 differ only in the controller type whose textView is handed to
            // JobFormatter.focusView.
            0 -> JobFormatter.focusView((target as InputFieldController).textView)
            1 -> JobFormatter.focusView((target as DatePickerController).textView)
            2 -> JobFormatter.focusView((target as MenuPicker).textView)
            3 -> JobFormatter.focusView((target as SelectFieldController).textView)
            // The nullable cast lets a null target do nothing instead of throwing.
            4 -> (target as a0_2?)?.f(null)
            5 -> {
                val client = target as QueueClient
                // Wraps the client in a CallbackDispatcher of kind 7 and hands it to the client's
                // own queue, which must be a TaskQueue or the cast throws.
                val callback = CallbackDispatcher(client, 7)
                val queue = client.queue as TaskQueue
                queue.enqueue(callback)
            }
            6 -> DashboardSegmentTabsView.updateTabColors(target as DashboardSegmentTabsView)
            7 -> {
                // Advances every animation in registry.b by one frame, drops finished ones, and
                // reposts itself through a frame callback while any remain.
                val fireball = (target as N3.c).c
                val now = SystemClock.uptimeMillis()
                val registry = fireball.q as N3.c
                // now stamps each animation's g, while frameStart is the cut-off compared with the
                // delay end times in registry.a; both come from the uptime clock.
                val frameStart = SystemClock.uptimeMillis()
                var i = 0
                val animations = registry.b
                // The size is reread on each pass; null entries are skipped here and only removed
                // after the loop when registry.f is set.
                while (i < animations.size) {
                    val animation = animations[i] as N3.f?
                    if (animation != null) {
                        // An end time at or after frameStart holds the animation back this frame;
                        // once it has passed, the entry is removed so later frames skip the check.
                        // Example: end 1000 with frameStart 990 delays, frameStart 1010 clears it.
                        val endTime = registry.a[animation] as Long?
                        // animations whose delay has not yet passed are skipped for this frame
                        var delayed = false
                        if (endTime != null) {
                            if (endTime >= frameStart) {
                                delayed = true
                            } else {
                                registry.a.remove(animation)
                            }
                        }
                        if (!delayed) {
                            val startTime = animation.g
                            // A start time of 0 marks the first frame: only the time is recorded
                            // and the current value b is reported through b(), without stepping.
                            if (startTime == 0L) {
                                animation.g = now
                                animation.b(animation.b)
                            } else {
                                animation.g = now
                                val minimumVisibleChange = N3.f.a().g
                                val timeElapsed = (now - startTime)
                                // deltaT is the elapsed time divided by the g of N3.f.a(), or
                                // Int.MAX_VALUE when that divisor is 0. Example: 16 ms elapsed
                                // with a divisor of 0.5 gives 32; a divisor of 1.0 gives 16.
                                val deltaT = if (minimumVisibleChange == 0.0f) Int.MAX_VALUE.toLong() else (timeElapsed / minimumVisibleChange).toLong()
                                var isAtEquilibig = false
                                // When m is set the animation jumps to its target: a pending value
                                // in l first becomes k.i, l goes back to Float.MAX_VALUE as the
                                // nothing-pending marker, velocity a becomes 0 and the animation
                                // counts as finished.
                                if (animation.m) {
                                    val pending = animation.l
                                    if (pending != Float.MAX_VALUE) {
                                        animation.k.i = pending.toDouble()
                                        animation.l = Float.MAX_VALUE
                                    }
                                    animation.b = animation.k.i.toFloat()
                                    animation.a = 0.0f
                                    animation.m = false
                                    isAtEquilibig = true
                                } else {
                                    // A pending target in l is applied mid-step: the first half of
                                    // deltaT is stepped toward the old k.i, then k.i is replaced
                                    // and the second half continues from the intermediate value
                                    // and velocity. Example: deltaT 33 gives two steps of 16,
                                    // since halfDeltaT uses integer division.
                                    if (animation.l != Float.MAX_VALUE) {
                                        val k = animation.k
                                        val value = animation.b.toDouble()
                                        val velocity = animation.a.toDouble()
                                        val halfDeltaT = deltaT / 2
                                        val sA = k.a(value, velocity, halfDeltaT)
                                        val k2 = animation.k
                                        k2.i = animation.l.toDouble()
                                        animation.l = Float.MAX_VALUE
                                        val sA2 = k2.a(sA.a.toDouble(), sA.b.toDouble(), halfDeltaT)
                                        animation.b = sA2.a
                                        animation.a = sA2.b
                                    } else {
                                        // Without a pending target the whole deltaT is stepped in
                                        // one call, and the returned a and b become the new value
                                        // and velocity.
                                        val sA = animation.k.a(animation.b.toDouble(), animation.a.toDouble(), deltaT)
                                        animation.b = sA.a
                                        animation.a = sA.b
                                    }
                                    // Clamps the value into the range from -Float.MAX_VALUE to
                                    // Float.MAX_VALUE, writing b after each bound.
                                    val maxValueFound = Math.max(animation.b, -Float.MAX_VALUE).also { animation.b = it }
                                    val minValueFound = Math.min(maxValueFound, Float.MAX_VALUE).also { animation.b = it }
                                    val spring = animation.k
                                    // Finishes once speed is below spring.e and distance to the
                                    // target k.i is below spring.d, snapping exactly onto the
                                    // target with zero velocity. Example: e 0.5 and d 0.1 with
                                    // velocity 0.2 and value 0.95 against target 1.0 finishes.
                                    if (Math.abs(animation.a) < spring.e && (Math.abs(minValueFound - spring.i.toFloat()) < spring.d)) {
                                        animation.b = animation.k.i.toFloat()
                                        animation.a = 0.0f
                                        isAtEquilibig = true
                                    }
                                }
                                animation.b = Math.min(animation.b, Float.MAX_VALUE)
                                animation.b = Math.max(animation.b, -Float.MAX_VALUE)
                                // Every stepped frame reports its clamped value through b(), the
                                // final snapped one included.
                                animation.b(animation.b)
                                if (isAtEquilibig) {
                                    // On finishing, the animation is dropped from N3.f.a():
                                    // removed from its map a and nulled in its list b, with f set
                                    // there so that list is compacted later rather than shifted
                                    // mid-iteration; g goes back to 0 so a restart is treated as a
                                    // first frame.
                                    animation.f = false
                                    val handler = N3.f.a()
                                    handler.a.remove(animation)
                                    val index = handler.b.indexOf(animation)
                                    if (index >= 0) {
                                        handler.b[index] = null
                                        handler.f = true
                                    }
                                    animation.g = 0L
                                    animation.c_2 = false
                                    val listeners = animation.i
                                    var listenerIndex = 0
                                    while (listenerIndex < listeners.size) {
                                        // a remaining end listener cannot be cast
                                        if (listeners[listenerIndex] != null) {
                                            throw ClassCastException()
                                        }
                                        listenerIndex++
                                    }
                                    // Null listener slots are removed walking backwards so
                                    // removeAt does not shift slots not yet visited.
                                    var removeIndex = listeners.size - 1
                                    while (removeIndex >= 0) {
                                        if (listeners[removeIndex] == null) {
                                            listeners.removeAt(removeIndex)
                                        }
                                        removeIndex -= 1
                                    }
                                }
                            }
                        }
                    }
                    i++
                }
                // registry.f signals that null slots exist; they are removed back to front for the
                // same reason, and the flag is cleared afterwards.
                if (registry.f) {
                    var index = animations.size - 1
                    while (index >= 0) {
                        if (animations[index] == null) {
                            animations.removeAt(index)
                        }
                        index -= 1
                    }
                    // When no animations remain on API 33 or later, the duration scale listener
                    // held in registry.h.q is unregistered and cleared.
                    if (animations.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val scaleListenerHolder = registry.h
                        ValueAnimator.unregisterDurationScaleChangeListener(scaleListenerHolder.q as N3.a_2)
                        scaleListenerHolder.q = null
                    }
                    registry.f = false
                }
                // Any remaining animation keeps the loop going by posting a fresh N3.b_2 frame
                // callback to the Choreographer held in registry.e.q.
                if (animations.size > 0) {
                    val scheduler = registry.e
                    val frameCallback = N3.b_2(registry.d)
                    (scheduler.q as Choreographer).postFrameCallback(frameCallback)
                }
            }
            8 -> {
                // Loads font data through loader.c(), builds an object from it with A8.g_2 and
                // delivers it to loader.h, or passes any failure to the same callback; loader.b()
                // runs after either outcome.
                val loader = target as O3.q_2
                synchronized(loader.d) {
                    // With no callback in h there is nobody to notify, so all the work is skipped;
                    // h is read under the d lock here and at both delivery points.
                    if (loader.h == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.c()
                    val resultCode = fontInfo.f
                    if (resultCode == 2) {
                        // only takes the lock; nothing is done while holding it
                        synchronized(loader.d) {}
                    }
                    // Any result code other than 0 becomes a RuntimeException carrying the code,
                    // which the catch below routes to the callback's O.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val metadataRepo = try {
                        // Each Trace.beginSection is closed in a finally, so the nested trace
                        // sections stay balanced even when a step throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val fonts = arrayOf(fontInfo)
                        Trace.beginSection(android.support.v4.media.session.a_2.s0("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            f3.e.a.j(loader.a, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = xc.h.K(loader.a, fontInfo.a)
                        // A missing buffer or typeface fails the whole load through the same error
                        // path.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            A8.g_2(typeface, x2.b_2.P(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    synchronized(loader.d) {
                        val callback = loader.h
                        if (callback != null) {
                            // metadataRepo is the value returned by the A8.g_2 call, delivered to
                            // P under the same lock as the early check.
                            callback.P(metadataRepo)
                        }
                    }
                    loader.b()
                } catch (error: Throwable) {
                    synchronized(loader.d) {
                        val callback = loader.h
                        if (callback != null) {
                            callback.O(error)
                        }
                    }
                    loader.b()
                }
            }
            9 -> {
                val holder = target as ChannelViewHolder
                // xor true flips the flag; recipients and groups are then refreshed from copies of
                // their lists, so the update calls can change the originals without disturbing the
                // loops.
                holder.isExpanded = holder.isExpanded xor true
                val section = holder.recipientSection
                if (section != null) {
                    val list = section.recipients
                    if (list != null) {
                        for (element in list.toList()) {
                            holder.updateRecipient(element, true)
                        }
                    }
                }
                val list2 = holder.groupHolders
                for (element in list2.toList()) {
                    holder.updateGroup(element)
                }
                // updateState runs last, after every recipient and group has been updated for the
                // new flag.
                holder.updateState()
            }
            10 -> {
                val activity = target as BucketActivity
                // Kinds 10 to 12 repeat one call on three activity types: f receives the adapter's
                // startPosition and rangeCount, with 0 for either when a repeated listAdapter()
                // lookup returns null.
                activity.listAdapter()?.let {
                    it.f(
                        activity.listAdapter()?.startPosition ?: 0,
                        activity.listAdapter()?.rangeCount() ?: 0
                    )
                }
            }
            11 -> {
                val activity = target as BucketsActivity
                activity.listAdapter()?.let {
                    it.f(
                        activity.listAdapter()?.startPosition ?: 0,
                        activity.listAdapter()?.rangeCount() ?: 0
                    )
                }
            }
            12 -> {
                val activity = target as RecipientListsActivity
                activity.listAdapter()?.let {
                    it.f(
                        activity.listAdapter()?.startPosition ?: 0,
                        activity.listAdapter()?.rangeCount() ?: 0
                    )
                }
            }
            13 -> {
                val fragment = target as ScheduleItemsFragment
                // Scrolls the NestedScrollView through v to the top edge of the container's last
                // child; binding must be non-null and the container needs at least one child, or
                // the branch throws.
                val holder = fragment.binding!!
                val holder2 = fragment.binding!!
                val holder3 = fragment.binding!!
                val linearLayout = holder3.container as LinearLayout
                val index = linearLayout.childCount - 1
                val linearLayout2 = holder2.container as LinearLayout
                val top = linearLayout2.getChildAt(index).top
                val nsv = holder.scrollView as NestedScrollView
                nsv.v(top)
            }
            14 -> {
                val fragment = target as SchedulePreviewFragment
                fragment.refresh()
            }
            15 -> {
                val fragment = target as ScheduleSchedulesFragment
                // Same scroll as kind 13, for ScheduleSchedulesFragment.
                val holder = fragment.binding!!
                val holder2 = fragment.binding!!
                val holder3 = fragment.binding!!
                val linearLayout = holder3.container as LinearLayout
                val index = linearLayout.childCount - 1
                val linearLayout2 = holder2.container as LinearLayout
                val top = linearLayout2.getChildAt(index).top
                val nsv = holder.scrollView as NestedScrollView
                nsv.v(top)
            }
            16 -> {
                val activity = target as androidx.activity.l_2
                activity.invalidateMenu()
            }
            17 -> {
                val reporter = target as androidx.activity.k_2
                // Runs the stored q at most once: it is cleared afterwards, so a second run finds
                // null and does nothing.
                reporter.q?.run()
                reporter.q = null
            }
            18 -> androidx.activity.m_2.a(target as androidx.activity.m_2)
            19 -> {
                val owner = target as M_2
                val counter = owner.q
                val registry = owner.Q
                // With counter q at 0 the owner records H and dispatches ON_PAUSE; then, if b is
                // also 0 and H is set, ON_STOP follows and L is recorded, so a stop is only sent
                // after a pause has been marked.
                if (counter == 0) {
                    owner.H = true
                    registry.e(n_2.ON_PAUSE)
                }
                if (owner.b == 0 && owner.H) {
                    registry.e(n_2.ON_STOP)
                    owner.L = true
                }
            }
            20 -> {
                val tracker = target as D
                val active = tracker.c_2 > 0
                // compareAndSet is evaluated first, so p turns true on the first run even when c_2
                // is 0; a launch through z_2.t happens only when this run wins that swap and c_2
                // is positive, and while p stays true later runs launch nothing.
                if (tracker.p.compareAndSet(false, true) && active) {
                    val coroutineScope = tracker.l.coroutineScope
                    z_2.t(
                        coroutineScope,
                        tracker.s,
                        null,
                        c0_2(tracker, null),
                        2
                    )
                }
            }
            21 -> {
                val calendar = target as ScheduleCalendarController
                // Clears every pending callback and message on the calendar's handler before the
                // time list is rebuilt.
                calendar.handler.removeCallbacksAndMessages(null)
                val adapter = calendar.timeAdapter()
                if (adapter != null) {
                    adapter.resetState()
                    val times = calendar.scheduleTimes
                    // activeTime becomes the first schedule time whose status is 0 or 1, or null
                    // when none matches or the list is null.
                    adapter.activeTime = times?.find {
                        it.status?.toInt() == 0 || it.status?.toInt() == 1
                    }
                    calendar.scheduleTimes?.let { list ->
                        adapter.submitTimes(list.toMutableList())
                        // With autoScroll on, the recycler view is moved through b0 to the adapter
                        // position of that time, using 0 when its timeInMillis is null.
                        if (calendar.autoScroll) {
                            adapter.activeTime?.let { scheduleTime ->
                                calendar.timeAdapter()?.let { calendarAdapterLong ->
                                    calendar.binding.recyclerView.b0(
                                        calendarAdapterLong.positionOf(scheduleTime.timeInMillis ?: 0L)
                                    )
                                }
                            }
                        }
                    }
                }
            }
            22 -> {
                val activity = target as Activity
                // A finishing activity is left alone.
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    // From API 28 a plain recreate() is used.
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        val isApi26Or27 = sdk == 26 || sdk == 27
                        val requestRelaunch = c3.d.f
                        var recreated = false
                        // Below API 28 the custom path needs c3.d.e or c3.d.d, and on API 26 and
                        // 27 also the method in c3.d.f; otherwise it falls through to recreate().
                        if ((!isApi26Or27 || requestRelaunch != null) && (c3.d.e != null || c3.d.d != null)) {
                            try {
                                // Both the token from c3.d.c and the thread object from c3.d.b
                                // must be non-null, or recreated stays false.
                                val token = c3.d.c.get(activity)
                                if (token != null) {
                                    val activityThread = c3.d.b.get(activity)
                                    if (activityThread != null) {
                                        val application = activity.application
                                        val callbacks = c3.c(activity)
                                        // The lifecycle callbacks object is registered before the
                                        // relaunch, and an f7.b_2 of kind 7 is posted in finally
                                        // after it, whether or not the relaunch throws.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val handler = c3.d.g
                                        handler.post(f7.b_2(6, callbacks, token))
                                        try {
                                            if (isApi26Or27) {
                                                // On API 26 and 27 the method in c3.d.f is invoked
                                                // on the thread object with the token and fixed
                                                // arguments instead of calling recreate().
                                                requestRelaunch.invoke(
                                                    activityThread,
                                                    token,
                                                    null,
                                                    null,
                                                    0,
                                                    false,
                                                    null,
                                                    null,
                                                    false,
                                                    false
                                                )
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            handler.post(f7.b_2(7, application, callbacks))
                                        }
                                        // Set only when the relaunch call returned; a throw there
                                        // skips it, and the catch leads to the plain recreate().
                                        recreated = true
                                    }
                                }
                            } catch (ignored: Throwable) {
                                // any failure falls back to a plain recreate below
                            }
                        }
                        if (!recreated) {
                            activity.recreate()
                        }
                    }
                }
            }
            // Kinds 23 to 28 and every other value pass the target to a single library call.
            23 -> (target as CarouselLayoutManager).n0()
            24 -> AppEventQueue.b(target as FlushReason)
            25 -> UserDataStore.a(target as Bundle)
            26 -> AppEventsConversionsAPITransformerWebRequests.a(target as GraphRequest)
            27 -> CodelessMatcher.a(target as CodelessMatcher)
            28 -> CancellationTokenSource.a(target as CancellationTokenSource)
            else -> Task.Companion.f(target as TaskCompletionSource<*>)
        }
    }
}
