/*
 * Bundles many single-method callbacks into one class. Each instance holds a target object and an
 * integer kind. Every interface method casts the target to the type it expects and, where several
 * behaviours share one method, picks the behaviour by kind. Menu, chip, tab, date, time and
 * activity-result callbacks drive UI screens, while task continuations, deferred providers and
 * object constructors forward to library helpers. execute and cb_executor_execute run event-store
 * database transactions and a gzip JSON POST. The target passed at construction must match the
 * type the invoked method casts to, or that cast throws ClassCastException.
 */
package app.callback

import activityresult.ResultCallback
import activityresult.ResultData
import ai.taldatec.app.libs.design.DateSelectionListener
import ai.taldatec.app.libs.design.FlowLayout
import ai.taldatec.app.libs.design.TimePickerView
import ai.taldatec.app.ui.activityfeed.ActivityFeedActivity
import ai.taldatec.app.ui.activityfeed.ActivityFeedFilter
import ai.taldatec.app.ui.buckets.BucketActivity
import ai.taldatec.app.ui.buckets.BucketDialogHandler
import ai.taldatec.app.ui.labels.AllLabelsActivity
import ai.taldatec.app.ui.labels.SelectedLabelsJob
import ai.taldatec.app.ui.schedules.SchedulesActivity
import ai.taldatec.app.ui.settings.SettingsActivity
import ai.taldatec.core.model.label.Label
import android.content.Context
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.concurrent.futures.k_2
import androidx.concurrent.futures.l_2
import androidx.lifecycle.Z_2
import cctbackend.BackendResponse
import cctbackend.CctBackend
import cctmodel.BatchRequest
import cctmodel.BatchResponse
import chips.ChipSelectionListener
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.widget.ProfilePictureView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.chip.ChipGroup
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import common.PostedAction
import common.TimeChangeListener
import coroutines.CompletionNode
import coroutines.CoroutineLauncher
import app.data.picker.DeferredTask
import coroutines.JobCore
import dateinput.DateInputSheet
import dbcallback.OpenHelperCallback
import dbconfig.OpenHelperConfig
import dbframework.FrameworkOpenHelper
import dbhelper.OpenHelper
import dbhelper.OpenHelperFactory
import droppedmetrics.DropReason
import droppedmetrics.MetricsSnapshot
import eventstore.EventStore
import futurebridge.CompletionCallback
import listitems.LabelListItem
import logging.TransportLog
import loginresult.LoginResultHandler
import memberpicker.ContactSelectionSheet
import memberpicker.MemberChipRemoval
import memberpicker.MemberSelectionSheet
import menu.MenuItemClickHandler
import menu.MenuItemClickListener
import metricsbuilder.MetricsBuilder
import priority.PriorityMapping
import recipients.RecipientPickerDialog
import records.MutableRecord
import scheduling.MetricsResetAction
import scheduling.RescheduleAction
import storefunctions.EventStoreFunction
import synchronization.GuardedWork
import tabs.TabConfigurator
import tabs.TabItem
import tokens.FormatTokenHandler
import transportcontext.DeliveryContext
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Constructor
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import org.json.JSONException

/**
 * target is the object each callback acts on, and kind selects among branches. Any kind not
 * matched explicitly falls to that method's else branch, so, for example, an onMenuItemClick kind
 * other than 8 or 9 is handled as a ContactSelectionSheet.
 */
class CallbackDispatcher(@JvmField val target: Any, @JvmField val kind: Int) :
ResultCallback,
DateSelectionListener,
FormatTokenHandler,
GuardedWork,
MenuItemClickListener,
TimeChangeListener,
ChipSelectionListener,
MenuItemClickHandler,
TabConfigurator,
OpenHelperFactory,
LoginClient.OnCompletedListener,
ImageRequest.Callback,
Deferred.DeferredHandler<Any>,
Continuation<Any?, Any?>,
ObjectConstructor<Any?>,
l_2 {
    /**
     * Passes the target and the image response straight to a static helper on ProfilePictureView,
     * with no kind check.
     */
    public override fun onCompleted(response: ImageResponse?) {
        ProfilePictureView.a(this.target as ProfilePictureView, response)
    }

    /**
     * Returns true only when a recognised item id was handled, so the caller can tell whether the
     * click was consumed. Kind 13 treats the target as a BucketActivity and every other kind as an
     * AllLabelsActivity.
     */
    override fun handleMenuItemClick(item: MenuItem): Boolean {
        when (this.kind) {
            13 -> {
                val itemId = item.itemId
                val activity = this.target as BucketActivity
                when (itemId) {
                    2131361888 -> {
                        // The second constructor argument is what separates the two menu items;
                        // both run through the same activity.runAction path.
                        activity.runAction(BucketDialogHandler(activity, 0))
                        return true
                    }

                    2131361894 -> {
                        activity.runAction(BucketDialogHandler(activity, 1))
                        return true
                    }

                    else -> return false
                }
            }

            else ->                 if (item.itemId == 2131361888) {
                val activity = this.target as AllLabelsActivity
                val viewModel = activity.labelsViewModel()
                // Builds the label list from the view model's current items, dropping items whose
                // label is null. If the item list itself is null, an empty list is used, so the
                // job still starts with nothing selected.
                val labelList = (activity.labelsViewModel().items.d() as List<LabelListItem>?)?.mapNotNull { listItem ->
                    listItem.label as Label?
                } ?: arrayListOf()
                // Launches SelectedLabelsJob with the same view model and the label list built
                // just above.
                CoroutineLauncher.launch(
                    Z_2.g(viewModel),
                    null,
                    null,
                    SelectedLabelsJob(viewModel, labelList, null),
                    3,
                )
                // Selection is cleared right after the launch, not after the job finishes. The job
                // already holds labelList, a new list produced by mapNotNull.
                activity.clearSelection()
                return true
            } else {
                return false
            }
        }
    }

    /**
     * Kind 8 drives a RecipientPickerDialog, kind 9 a MemberSelectionSheet and any other kind a
     * ContactSelectionSheet. An item id matched by no branch does nothing.
     */
    public override fun onMenuItemClick(item: MenuItem) {
        when (this.kind) {
            8 ->             {
                val dialog = this.target as RecipientPickerDialog
                val itemId = item.itemId
                if (itemId == 2131361874) {
                    val removeListener = dialog.onRemove
                    if (removeListener != null) {
                        // An onRemove listener that returns true claims the removal, so the
                        // dialog's own removeContacts is skipped. When the listener returns false
                        // or is absent, the selected contacts are removed here.
                        if (removeListener.invoke(dialog.selection?.contacts ?: emptyList()) as Boolean) {
                            return
                        }
                    }
                    val selection = dialog.selection
                    if (selection != null) {
                        dialog.removeContacts(selection.contacts)
                    }
                } else if (itemId == 2131361951) {
                    // Toggles select-all: the item's check state flips from the dialog's current
                    // flag, then the flag is copied back from the item so both agree.
                    item.setChecked(!dialog.allSelected)
                    dialog.allSelected = item.isChecked
                    // Selection state is set for every selected contact first, then chips and
                    // contact rows are refreshed, so the refresh passes see the new state.
                    dialog.selection?.contacts?.forEach { selectedContact ->
                        dialog.setContactSelected(selectedContact, dialog.allSelected)
                    }
                    dialog.chips.forEach { chip -> dialog.refreshChip(chip) }
                    dialog.selection?.contacts?.forEach { selectedContact ->
                        dialog.refreshContact(selectedContact)
                    }
                }
                return
            }

            9 ->             {
                val modal = this.target as MemberSelectionSheet
                val id = item.itemId
                if (id == 2131361888) {
                    // Confirm hands the whole sheet to onConfirm; with no callback set, nothing
                    // happens.
                    modal.onConfirm?.invoke(modal)
                } else if (id == 2131361873) {
                    // Each chip removal is posted to the FlowLayout instead of running now, and
                    // the members list is cleared right after. Each posted MemberChipRemoval
                    // already received its member, so the clear does not lose which chip to
                    // remove.
                    modal.selection?.members?.forEach { membershipData ->
                        (modal.binding.memberChips as FlowLayout).post(MemberChipRemoval(modal, membershipData, true))
                    }
                    modal.selection?.members?.clear()
                } else if (id == 2131361952) {
                    // Same toggle pattern as kind 8, except the sheet's setAllSelected applies the
                    // new state.
                    item.setChecked(!modal.allSelected)
                    modal.setAllSelected(item.isChecked)
                }
                return
            }

            else ->             {
                val dialog = this.target as ContactSelectionSheet
                val id = item.itemId
                when (id) {
                    2131361888 -> {
                        dialog.onConfirm?.invoke(dialog)
                        return
                    }

                    2131361874 -> {
                        // Unlike kind 8, the onRemove result is ignored here. The listener is told
                        // first, then every selected contact is deselected, then the list is
                        // emptied. This order lets both the listener and the deselect loop see the
                        // full list.
                        dialog.onRemove?.invoke(dialog.selection?.contacts ?: emptyList())
                        dialog.selection?.contacts
                            ?.forEach { contact -> dialog.setContactSelected(contact, false) }
                        dialog.selection?.contacts?.clear()
                        return
                    }

                    2131361951 -> {
                        // Only the item's check state changes here. The remaining work is posted
                        // to the container as a PostedAction with kind 9.
                        item.setChecked(!dialog.allSelected)
                        (dialog.binding.container as LinearLayout).post(PostedAction(dialog, 9))
                        return
                    }

                    else -> return
                }
            }
        }
    }

    /**
     * Forwards the login result, with the target, to a static helper on LoginFragment.
     */
    public override fun onCompleted(result: LoginClient.Result) {
        LoginFragment.l(this.target as LoginFragment, result)
    }

    /**
     * Kind 0 treats the target as SelectContactsCallbacks. Any other kind passes the value, cast
     * to ResultData, to LoginFragment.k with the target as a LoginResultHandler.
     */
    public override fun onActivityResult(value: Any?) {
        when (this.kind) {
            0 ->             {
                val result = value as ResultData?
                val resultCode = result?.resultCode
                val callbacks = this.target as SelectContactsCallbacks
                // -1 is Activity.RESULT_OK, so a null result, a missing code or any other code
                // counts as a cancel.
                if (resultCode == null || resultCode != -1) {
                    callbacks.onCancelled.invoke()
                } else {
                    // result is non-null here, because a null result gives a null resultCode and
                    // takes the cancel branch. A missing intent or extra passes null to
                    // onSelected, not an empty list.
                    val intent = result!!.data
                    val parcelableArrayListExtra = intent?.getParcelableArrayListExtra<Parcelable>("extra_selected_contacts")
                    callbacks.onSelected.invoke(parcelableArrayListExtra)
                }
                return
            }

            else -> LoginFragment.k(this.target as LoginResultHandler, value as ResultData)
        }
    }

    /**
     * Kind 21 hands the provider to the native-component deferred proxy. Every other kind hands it
     * to RemoteConfigDeferredProxy, with the target as a CrashlyticsRemoteConfigListener.
     */
    public override fun handle(provider: Provider<Any>) {
        when (this.kind) {
            21 -> CrashlyticsNativeComponentDeferredProxy.b(this.target as CrashlyticsNativeComponentDeferredProxy, provider)
            else -> RemoteConfigDeferredProxy.a(this.target as CrashlyticsRemoteConfigListener, provider)
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(task: Task<Any?>): Any? {
        // Kinds 23 to 25 each pick a Crashlytics helper for the finished task, and any other kind
        // treats the target as a SuccessContinuation. Whatever the chosen helper returns becomes
        // this continuation's result.
        return when (this.kind) {
            23 -> SessionReportingCoordinator.b(this.target as SessionReportingCoordinator, task)
            24 -> Utils.a(this.target as CountDownLatch, task)
            25 -> CrashlyticsWorker.d(this.target as Runnable, task)
            else -> CrashlyticsWorker.e(this.target as SuccessContinuation<Any?, Any?>, task)
        }
    }

    // Counts every "@" token in the target counter and replaces it with a NUL character.
    override fun handleFormatToken(formatDelimiter: String, prefix: StringBuffer): String? {
        // Only an exact "@" delimiter counts, and the prefix buffer is never touched. The count
        // accumulates in element 0 of the IntArray target, so one array can collect across calls:
        // three "@" tokens leave it three higher.
        if (formatDelimiter == "@") {
            (this.target as IntArray)[0]++
            return "\u0000"
        }
        return null
    }

    override fun onDateSelected(
        mills: Date,
        mmm: String,
    ) {
        // Writes the already formatted text into the sheet's date field. binding must be set when
        // this fires, or the !! throws.
        val binding = (this.target as DateInputSheet).binding!!
        binding.date.text = mmm
    }

    @Throws(IOException::class)
    fun cb_executor_execute(log: MutableRecord): BackendResponse {
        val backend = this.target as CctBackend
        val tag = "TRuntime." + "CctTransportBackend"
        // Level 4 is Log.INFO, matching the Log.i call it guards.
        val loggable = Log.isLoggable(tag, 4)
        val url = log.url as URL
        if (loggable) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val httpURLConnection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the backend.
        httpURLConnection.setConnectTimeout(30000)
        httpURLConnection.setReadTimeout(backend.readTimeout)
        httpURLConnection.setDoOutput(true)
        // Redirects are not followed automatically, so that 301, 302 and 307 can be handed back to
        // the caller with their Location.
        httpURLConnection.setInstanceFollowRedirects(false)
        httpURLConnection.setRequestMethod("POST")
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        // The body is written through a GZIPOutputStream below, so this header must stay in step
        // with that stream.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
        httpURLConnection.setRequestProperty("Content-Type", "application/json")
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
        // The record's attribute becomes the API key header only when it is non-null.
        val apiKey = log.attribute as String?
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        try {
            // Closing the GZIPOutputStream at the end of its use block finishes the compressed
            // body before the response is read.
            httpURLConnection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipStream ->
                    backend.requestEncoder.encode(log.payload as BatchRequest, BufferedWriter(OutputStreamWriter(gzipStream)))
                }
            }
        } catch (e: ConnectException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return BackendResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return BackendResponse(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return BackendResponse(400, null, 0L)
        } catch (e: IOException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return BackendResponse(400, null, 0L)
        }

        val responseCode = httpURLConnection.getResponseCode()
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }

        TransportLog.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"))
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"))

        // Redirect codes return the Location header as the next URL with a zero wait. If that
        // header is missing, URL(null) throws.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val location = httpURLConnection.getHeaderField("Location")
            return BackendResponse(responseCode, URL(location), 0L)
        }
        // Any other non-200 code, such as 404 or 503, returns without reading the body and with a
        // zero wait.
        if (responseCode != 200) {
            return BackendResponse(responseCode, null, 0L)
        }

        // Only a 200 reaches here. The body is unzipped only when the response says gzip, then
        // parsed for nextRequestWaitMillis, which becomes the third field of the result.
        return httpURLConnection.getInputStream().use { inputStream ->
            val bodyStream = if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            bodyStream.use { stream ->
                val waitMillis = BatchResponse.parse(BufferedReader(InputStreamReader(stream))).nextRequestWaitMillis
                BackendResponse(responseCode, null, waitMillis)
            }
        }
    }

    public override fun onChipsChanged(group: ChipGroup, checkedIds: ArrayList<*>) {
        // Only the first checked id is used. An empty list gives null, and an unknown id returns
        // before the view model is touched, so the current filter stays as it was.
        val checkedId = checkedIds.firstOrNull() as Int?
        val activity = this.target as ActivityFeedActivity
        val filter = when (checkedId) {
            2131362311 -> ActivityFeedFilter.ALL
            2131362324 -> ActivityFeedFilter.NEEDS_ATTENTION
            2131362325 -> ActivityFeedFilter.SUCCESSFUL
            else -> return
        }
        val viewModel = activity.feedViewModel()
        viewModel.filter.l(filter)
        viewModel.reload()
    }

    override fun b(completer: k_2): Any {
        // Attaches a CompletionNode, wrapping a kind-4 CompletionCallback around the completer and
        // the DeferredTask target, to that task. It then returns a fixed string, which is not the
        // task's result.
        val deferred: JobCore = this.target as DeferredTask
        val callback = CompletionCallback(4, completer, deferred)
        deferred.attachNode(true, CompletionNode(callback, 1))
        return "Deferred.asListenableFuture"
    }

    override fun construct(): Any? {
        // Kind 27 builds from a Class target, and any other kind from a Constructor target.
        return when (this.kind) {
            27 -> ConstructorConstructor.k(this.target as Class<*>)
            else -> ConstructorConstructor.l(this.target as Constructor<*>)
        }
    }

    override fun execute(): Any? {
        // Runs one of four database jobs chosen by kind. Each job runs in its own transaction,
        // which commits only if setTransactionSuccessful is reached before endTransaction runs in
        // finally.
        when (this.kind) {
            4 ->             {
                val source = this.target as MetricsResetAction
                val store = source.eventStore as EventStore
                val sqLiteDatabase = store.database()
                sqLiteDatabase.beginTransaction()
                try {
                    // Deleting the dropped-event counts and stamping last_metrics_upload_ms share
                    // one transaction, so either both take effect or neither does.
                    sqLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute()
                    sqLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now())
                        .execute()
                    sqLiteDatabase.setTransactionSuccessful()
                }
                finally {
                    sqLiteDatabase.endTransaction()
                }
                return null
            }

            5 ->             {
                val event = this.target as EventStore
                // A fresh builder and an empty map are handed to EventStoreFunction together with
                // the cursor over log_event_dropped. The MetricsSnapshot that queryWith returns is
                // this branch's result.
                val key = MetricsBuilder(9).apply {
                    this.window = null
                    this.entries = ArrayList<Any?>()
                    this.totals = null
                    this.namespace = ""
                }
                val map = HashMap<Any?, Any?>()
                val sqLiteDatabase = event.database()
                sqLiteDatabase.beginTransaction()
                try {
                    val snapshot = EventStore.queryWith(
                        sqLiteDatabase.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf()),
                        EventStoreFunction(event, map, key, 6),
                    ) as MetricsSnapshot
                    // The transaction is marked successful before returning, and the finally block
                    // ends it after the return value has been computed.
                    sqLiteDatabase.setTransactionSuccessful()
                    return snapshot
                }
                finally {
                    sqLiteDatabase.endTransaction()
                }
            }
            6 -> {
                val store = this.target as EventStore
                // Events older than maxEventAge count as expired. With now at 10000 and
                // maxEventAge at 3000, cutoff is 7000, and every event whose timestamp_ms is below
                // 7000 is counted and deleted.
                val cutoff = store.clock.now() - store.config.maxEventAge
                val query = store.database()
                query.beginTransaction()

                try {
                    val selectionArgs = arrayOf(cutoff.toString())
                    // Expired events are counted per transport_name and recorded as
                    // MESSAGE_TOO_OLD before the delete, because the counts cannot be read once
                    // the rows are gone. Both statements use the same cutoff argument.
                    query.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        selectionArgs
                    ).use { cursor ->
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val string = cursor.getString(1)
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, string)
                        }
                    }

                    val delete = query.delete("events", "timestamp_ms < ?", selectionArgs)
                    query.setTransactionSuccessful()
                    // Returns the number of rows that delete reports as removed.
                    return delete
                } finally {
                    query.endTransaction()
                }
            }
            else -> {
                // Collects each transport context that still has at least one event, then
                // schedules the contexts only after the transaction has ended.
                val action = this.target as RescheduleAction
                val sqLiteDatabase = (action.eventStore as EventStore).database()
                sqLiteDatabase.beginTransaction()
                val list = ArrayList<DeliveryContext>()
                try {
                    // DISTINCT over the join keeps one row per context even when that context has
                    // many events.
                    sqLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf()).use { cursor ->

                        while (cursor.moveToNext()) {
                            val builder = DeliveryContext.builder()
                            builder.setName(cursor.getString(1))
                            builder.attribute = PriorityMapping.fromValue(cursor.getInt(2))
                            val extras = cursor.getString(3)
                            // Extras are stored as Base64 text and decoded with flag 0, which is
                            // Base64.DEFAULT. A null column gives a null payload, not an empty
                            // array.
                            builder.payload = if (extras == null) null else Base64.decode(extras, 0)
                            list.add(builder.build() as DeliveryContext)
                        }
                    }

                    sqLiteDatabase.setTransactionSuccessful()
                } finally {
                    sqLiteDatabase.endTransaction()
                }

                for (context in list) {
                    action.scheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }

    public override fun configureTab(tab: TabItem, position: Int) {
        // Kind 15 labels SchedulesActivity tabs and any other kind labels SettingsActivity tabs.
        // Positions 0 to 3 each get a string resource, and any other position leaves the tab text
        // unchanged.
        when (this.kind) {
            15 -> {
                val context: Context = this.target as SchedulesActivity
                when (position) {
                    0 -> tab.setText(context.getString(2131952235))
                    1 -> tab.setText(context.getString(2131952238))
                    2 -> tab.setText(context.getString(2131952237))
                    3 -> tab.setText(context.getString(2131952239))
                }
            }

            else ->             {
                val context: Context = this.target as SettingsActivity
                when (position) {
                    0 -> tab.setText(context.getString(2131952286))
                    1 -> tab.setText(context.getString(2131952274))
                    2 -> tab.setText(context.getString(2131952297))
                    3 -> tab.setText(context.getString(2131952280))
                }
            }
        }
    }

    public override fun onTimeChanged() {
        // Reports the picker's current time to its listener, and does nothing when no listener is
        // set.
        val picker = this.target as TimePickerView
        val listener = picker.timeListener
        if (listener != null) {
            val time = picker.time
            val timeState = picker.timeState
            SimpleDateFormat("HH:mm ss", Locale.getDefault()).format(timeState.toDate())
            listener.onTimeSelected(time)
        }
    }

    public override fun create(configuration: OpenHelperConfig): OpenHelper {
        // Builds a FrameworkOpenHelper from the target Context and the configuration's name and
        // callback. A null or empty name throws IllegalArgumentException first, so no helper is
        // created.
        val context = this.target as Context
        val callback = configuration.callback as OpenHelperCallback
        val name = configuration.name as String?
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return FrameworkOpenHelper(context, name, callback, true, true)
    }
}
