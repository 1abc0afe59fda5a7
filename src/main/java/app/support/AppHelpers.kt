/*
 * Collects static helpers in the companion of an abstract class: drawable loading with fallbacks,
 * a readiness report built from system monitor checks, activity and settings-screen launches,
 * reflection and logging utilities, SQLite column lookup, a supplier map builder and a two-pass
 * covariance. Most helpers stand alone, but a few form chains: getDrawableSafely goes through
 * getThemedDrawable to getDrawableCompat, getJobReadiness feeds buildPermissionReport, and both
 * column getters go through findColumnIndex to indexOfColumn. The shorter supplierMapOf overloads
 * pad with nulls into the nine-pair one. The only shared mutable state is the glideAvailable flag.
 * The three import-sheet methods pass their arguments unchanged to csv.
 */
package app.support

import ai.taldatec.app.R
import ai.taldatec.app.data.cache.manager.SettingsManager
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.ui.components.recipientpicker.importsheet.data.ImportHeaderAliases
import ai.taldatec.app.ui.components.recipientpicker.importsheet.data.ImportRowResolver
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportColumn
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportResult
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportSpec
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportedRow
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.RowStatus
import ai.taldatec.app.ui.utility.wakeup.sub.WakeUpActivity
import ai.taldatec.core.services.AutomateService
import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.UserManager
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.lifecycle.ViewModel
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.core.content.ContextCompat
import androidx.emoji2.text.MetadataRepo
import androidx.sqlite.SQLiteStatement
import android.net.Uri
import android.provider.Settings
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import org.apache.commons.math3.exception.MathIllegalArgumentException
import org.apache.commons.math3.exception.util.LocalizedFormats
import org.apache.commons.math3.util.MathArrays
import kotlin.reflect.KType
import kotlin.reflect.javaType
import java.io.BufferedReader
import java.io.Closeable
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.function.Supplier
import java.util.regex.Matcher
import app.sysmonitor.CheckCategory
import app.sysmonitor.CheckStatus
import app.sysmonitor.IssueSeverity
import app.sysmonitor.PreflightState
import app.sysmonitor.SysMonitorIssue
import app.sysmonitor.SysMonitorSummary
import app.sysmonitor.SysMonitorChecks
import app.sysmonitor.TaskReliabilityAssessment

/**
 * Subclasses supply the instance members; all shared logic lives in the companion and needs no
 * instance, except rootInActiveWindow, which takes one.
 */
abstract class AppHelpers {

    abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun isEnabled(): Boolean

    abstract fun onFailed(throwable: Throwable?)

    abstract fun onLoaded(metadata: MetadataRepo)

    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod?

    companion object {
        // Once a NoClassDefFoundError sets this false, the shown code never sets it back, so every
        // later getDrawableSafely call in the process skips the themed path. Volatile makes that
        // write visible to other threads at once.
        @JvmField
        @Volatile
        var glideAvailable = true

        // Tries the themed lookup first and falls back to the plain Resources lookup, so a missing
        // class or missing resource on the themed path still gets a second attempt.
        @JvmStatic
        fun getDrawableSafely(localizedContext: Context, appContext: Context, id: Int, theme: Resources.Theme?): Drawable? {
            try {
                if (glideAvailable) {
                    return getThemedDrawable(appContext, id, theme)
                }
            } catch (e: NoClassDefFoundError) {
                // No return here, so control falls through to the plain lookup below for this call
                // as well.
                glideAvailable = false
            } catch (e: IllegalStateException) {
                // Only when the two contexts belong to different packages is the failure answered
                // with a ContextCompat lookup on appContext; for the same package the exception is
                // rethrown.
                if (localizedContext.packageName != appContext.packageName) {
                    return ContextCompat.getDrawable(appContext, id)
                }
                throw e
            } catch (e: Resources.NotFoundException) {
                // falls back to the plain resources lookup below
            }

            // A null theme falls back to the application's own theme; this lookup may itself throw
            // Resources.NotFoundException, which then reaches the caller.
            val t = theme ?: appContext.theme
            @Suppress("DEPRECATION")
            return appContext.resources.getDrawable(id, t)
        }

        @JvmStatic
        fun getThemedDrawable(context: Context, id: Int, theme: Resources.Theme?): Drawable? {
            // With a theme, the context is wrapped so that theme attributes in the drawable
            // resolve against it; without one, the context's own theme applies.
            val wrapper = if (theme != null) {
                ContextThemeWrapper(context, theme)
            } else {
                context
            }
            return getDrawableCompat(wrapper, id)
        }

        @JvmStatic
        fun getDrawableCompat(context: Context, id: Int): Drawable? {
            // Goes through AppCompat's process-wide resource manager singleton rather than
            // Resources directly.
            return ResourceManagerInternal.get().getDrawable(context, id)
        }

        @JvmStatic
        fun getAutomateService(): AutomateService? {
            return AutomateService.instance
        }

        @JvmStatic
        fun rootInActiveWindow(helpers: AppHelpers): AccessibilityNodeInfo? {
            val service: AccessibilityService? = AutomateService.instance
            return service?.rootInActiveWindow
        }

        // Returns NEEDS_FIX if any visible, non-online issue is blocking, AT_RISK if only
        // non-blocking ones remain, and READY otherwise. Example: one hidden blocking issue plus
        // one visible warning gives AT_RISK, because hidden issues are dropped before the split.
        // alertType must be non-null, or the !! below throws NullPointerException.
        @JvmStatic
        fun buildPermissionReport(context: Context, settingsManager: SettingsManager, alertType: Int?): TaskReliabilityAssessment {
            val monitor: SysMonitorSummary = SysMonitorChecks.summary(context, settingsManager)
            val categories = mutableSetOf(
                CheckCategory.ACCESSIBILITY,
                CheckCategory.AUTO_START,
                CheckCategory.BATTERY_MONITOR,
                CheckCategory.BACKGROUND_RESTRICTIONS,
                CheckCategory.POWER_MANAGEMENT,
                CheckCategory.RUNTIME_SPECIAL_PERMISSIONS,
                CheckCategory.UNLOCK_KEYGUARD,
                CheckCategory.SCHEDULE_ALARMS,
                CheckCategory.NOTIFICATIONS
            )
            if (alertType!! == 1) {
                // Alert type 1 also requires the overlay permission, so that check joins the nine
                // base categories.
                categories.add(CheckCategory.DRAW_OVERLAYS)
            }
            // Categories for which the summary has no issue are dropped by mapNotNull, so they
            // never affect the state.
            val issues: List<SysMonitorIssue> = categories.mapNotNull { monitor.findIssue(it) }
            val open = issues.filter { it.isVisible && it.status != CheckStatus.ONLINE }
            val blocking = open.filter { it.severity == IssueSeverity.BLOCKING }
            val risks = open.filter { it.severity != IssueSeverity.BLOCKING }
            val state = if (blocking.isNotEmpty()) {
                PreflightState.NEEDS_FIX
            } else if (risks.isNotEmpty()) {
                PreflightState.AT_RISK
            } else {
                PreflightState.READY
            }
            // The two lists are copied into new ArrayLists, so the assessment does not share the
            // filter results.
            return TaskReliabilityAssessment(state, ArrayList(blocking), ArrayList(risks))
        }

        // Returns null for a null job or any status other than 1 or 3; otherwise reports on the
        // job's own alert type, falling back to the stored setting when the job has none.
        @JvmStatic
        fun getJobReadiness(context: Context, settingsManager: SettingsManager, job: JobModel?): TaskReliabilityAssessment? {
            val status = job?.entity?.status
            if (status != 1 && status != 3) {
                return null
            }
            val effectiveAlertType = job?.config?.alertType ?: settingsManager.settingStore.alertType
            return buildPermissionReport(context, settingsManager, effectiveAlertType)
        }

        @JvmStatic
        fun startWakeUpActivity(context: Context) {
            val appContext: Context = context.applicationContext
            val launchIntent = Intent(context.applicationContext, WakeUpActivity::class.java)
            // NEW_TASK is required because the activity is started from the application context,
            // not an activity. CLEAR_TOP drops any activities above an existing WakeUpActivity in
            // its task.
            launchIntent.addFlags(
                (Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
            appContext.startActivity(launchIntent)
        }

        // Needs a declared no-argument constructor that is public. Each failure becomes a
        // RuntimeException naming the class, and a class that is not a ViewModel fails at the cast
        // with ClassCastException.
        @JvmStatic
        fun newViewModelInstance(modelClass: Class<*>): ViewModel {
            val constructor: Constructor<*>
            try {
                constructor = modelClass.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
            if (!Modifier.isPublic(constructor.modifiers)) {
                throw RuntimeException("Cannot create an instance of $modelClass")
            }
            try {
                return constructor.newInstance() as ViewModel
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }

        // OkHttp's toMediaType throws IllegalArgumentException for a string that is not a valid
        // media type.
        @JvmStatic
        fun parseMimeType(mimeType: String): MediaType = mimeType.toMediaType()

        @JvmStatic
        fun errorLog(tag: String, format: String, throwable: Exception) {
            // Every tag gets the "TRuntime." prefix, so loggability is checked and set per
            // prefixed tag.
            val s: String = "TRuntime." + tag
            if (Log.isLoggable(s, Log.ERROR)) {
                Log.e(s, format, throwable)
            }
        }

        // Despite the parameter names, format is the tag suffix and timeoutStr is the format
        // string for arg. Since DEBUG is below the default level, this logs only when enabled for
        // the prefixed tag, and String.format runs only in that case.
        @JvmStatic
        fun debugLog(format: String, timeoutStr: String, arg: Any?) {
            val s: String = "TRuntime." + format
            if (Log.isLoggable(s, Log.DEBUG)) {
                Log.d(s, String.format(timeoutStr, arg))
            }
        }

        // With no pending exception a close failure propagates; with one, the close failure is
        // attached to it as suppressed, so the original error stays primary. A null closeable is
        // ignored.
        @JvmStatic
        fun closeSafely(closeable: Closeable?, suppressException: Throwable?) {
            if (closeable != null) {
                if (suppressException == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        suppressException.addSuppressed(closeException)
                    }
                }
            }
        }

        @JvmStatic
        fun getColumnIndex(stmt: SQLiteStatement, columnName: String): Int {
            return findColumnIndex(stmt, columnName)
        }

        // Example: asking for "age" on a statement with columns id and name throws with "Available
        // columns: [id, name]".
        @JvmStatic
        fun getColumnIndexOrThrow(stmt: SQLiteStatement, columnName: String): Int {
            val index = findColumnIndex(stmt, columnName)
            return if (index >= 0) {
                index
            } else {
                // Include available columns in the exception message to help with debugging.
                val availableColumns = stmt.getColumnCount()
                val namesList = ArrayList<String>(availableColumns)
                for (i in 0 until availableColumns) {
                    namesList.add(stmt.getColumnName(i))
                }
                val namesString = namesList.joinToString()
                throw IllegalArgumentException(
                    "Column '$columnName' does not exist. Available columns: [$namesString]"
                )
            }
        }

        // First tries the exact name, then the name wrapped in backticks, so "id" also matches a
        // column reported as "`id`". Returns -1 when neither matches.
        @JvmStatic
        fun findColumnIndex(stmt: SQLiteStatement, name: String): Int {
            val rawColumnIndex = indexOfColumn(stmt, name)
            if (rawColumnIndex >= 0) {
                return rawColumnIndex
            } else {
                val quoted = "`$name`"
                return indexOfColumn(stmt, quoted)
            }
        }

        // A linear, case-sensitive scan that returns the first matching position, so a repeated
        // column name always yields its lowest index.
        @JvmStatic
        fun indexOfColumn(stmt: SQLiteStatement, name: String): Int {
            val columnCount = stmt.getColumnCount()
            for (idx in 0 until columnCount) {
                if (name == stmt.getColumnName(idx)) {
                    return idx
                }
            }
            return -1
        }

        // The standard library's conversion; forceWrapper gives the wrapper class of a primitive.
        @OptIn(ExperimentalStdlibApi::class)
        @JvmStatic
        fun toJavaType(kType: KType, forceWrapper: Boolean): Type {
            val type = kType.javaType
            // Only plain Class results are widened; a parameterized or other non-Class Type is
            // returned unchanged even when forceWrapper is true.
            return if (forceWrapper && type is Class<*>) type.kotlin.javaObjectType else type
        }

        // The receiver itself is never matched: only its direct children and their subtrees are
        // searched, in child order, and the first hit wins. A null receiver or a non-ViewGroup
        // view yields null.
        @JvmStatic
        fun View?.findDescendantViewById(id: Int): View? {
            if (this is ViewGroup) {
                val childCount: Int = this.childCount
                for (i in 0..<childCount) {
                    val found: View? = getChildAt(i).findViewById(id)
                    if (found != null) {
                        return found
                    }
                }
            }

            return null
        }

        // This and the next five overloads pad the unused pairs with nulls; the null key in the
        // first padded slot stops the loop in the nine-pair version.
        @JvmStatic
        fun supplierMapOf(
            key1: String?, supplier1: Supplier<*>?, key2: String?, supplier2: Supplier<*>?
        ): Map<Any?, Any?> {
            return supplierMapOf(
                key1, supplier1, key2, supplier2, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null
            )
        }

        @JvmStatic
        fun supplierMapOf(
            key1: String?, supplier1: Supplier<*>?, key2: String?, supplier2: Supplier<*>?,
            key3: String?, supplier3: Supplier<*>?
        ): Map<Any?, Any?> {
            return supplierMapOf(
                key1, supplier1, key2, supplier2, key3, supplier3, null, null, null, null, null, null,
                null, null, null, null, null, null
            )
        }

        @JvmStatic
        fun supplierMapOf(
            key1: String?, supplier1: Supplier<*>?, key2: String?, supplier2: Supplier<*>?,
            key3: String?, supplier3: Supplier<*>?, key4: String?, supplier4: Supplier<*>?
        ): Map<Any?, Any?> {
            return supplierMapOf(
                key1, supplier1, key2, supplier2, key3, supplier3, key4, supplier4, null, null, null, null,
                null, null, null, null, null, null
            )
        }

        @JvmStatic
        fun supplierMapOf(
            key1: String?, supplier1: Supplier<*>?, key2: String?, supplier2: Supplier<*>?,
            key3: String?, supplier3: Supplier<*>?, key4: String?, supplier4: Supplier<*>?,
            key5: String?, supplier5: Supplier<*>?
        ): Map<Any?, Any?> {
            return supplierMapOf(
                key1, supplier1, key2, supplier2, key3, supplier3, key4, supplier4, key5, supplier5, null, null,
                null, null, null, null, null, null
            )
        }

        @JvmStatic
        fun supplierMapOf(
            key1: String?, supplier1: Supplier<*>?, key2: String?, supplier2: Supplier<*>?,
            key3: String?, supplier3: Supplier<*>?, key4: String?, supplier4: Supplier<*>?,
            key5: String?, supplier5: Supplier<*>?, key6: String?, supplier6: Supplier<*>?
        ): Map<Any?, Any?> {
            return supplierMapOf(
                key1, supplier1, key2, supplier2, key3, supplier3, key4, supplier4, key5, supplier5, key6, supplier6,
                null, null, null, null, null, null
            )
        }

        @JvmStatic
        fun supplierMapOf(
            key1: String?, supplier1: Supplier<*>?, key2: String?, supplier2: Supplier<*>?,
            key3: String?, supplier3: Supplier<*>?, key4: String?, supplier4: Supplier<*>?,
            key5: String?, supplier5: Supplier<*>?, key6: String?, supplier6: Supplier<*>?,
            key7: String?, supplier7: Supplier<*>?
        ): Map<Any?, Any?> {
            return supplierMapOf(
                key1, supplier1, key2, supplier2, key3, supplier3, key4, supplier4, key5, supplier5, key6, supplier6,
                key7, supplier7, null, null, null, null
            )
        }

        @JvmStatic
        fun supplierMapOf(
            key1: String?, supplier1: Supplier<*>?, key2: String?, supplier2: Supplier<*>?,
            key3: String?, supplier3: Supplier<*>?, key4: String?, supplier4: Supplier<*>?,
            key5: String?, supplier5: Supplier<*>?, key6: String?, supplier6: Supplier<*>?,
            key7: String?, supplier7: Supplier<*>?, key8: String?, supplier8: Supplier<*>?,
            key9: String?, supplier9: Supplier<*>?
        ): Map<Any?, Any?> {
            // LinkedHashMap keeps insertion order, and an overwritten key keeps its first
            // position. Example: ("a", s1, "base", s2) where s2 returns {a=x, b=y} gives {a=x,
            // b=y}, with a still first.
            val map = LinkedHashMap<Any?, Any?>()
            val keys = arrayOf(key1, key2, key3, key4, key5, key6, key7, key8, key9)
            val suppliers = arrayOf(
                supplier1, supplier2, supplier3, supplier4, supplier5, supplier6, supplier7, supplier8, supplier9
            )
            // Entries end at the first null key; a "base" entry merges in the map its supplier returns
            for (i in 0 until 9) {
                val key = keys[i] ?: break
                if ("base" == key) {
                    // The base supplier is invoked here and must be non-null and return a Map.
                    // Other suppliers are stored as objects and are not invoked.
                    map.putAll(suppliers[i]!!.get() as Map<*, *>)
                } else {
                    map[keys[i]] = suppliers[i]
                }
            }
            // Callers get a read-only view; putting into it throws UnsupportedOperationException.
            return Collections.unmodifiableMap(map)
        }

        // True only when several user profiles exist and every one of them can launch the package
        @JvmStatic
        fun isInstalledInAllProfiles(context: Context, packageName: String?): Boolean {
            val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            // Starting from false when there is only one profile makes the result false however
            // many launchable activities that profile has. The loop checks every profile even
            // after one fails.
            var installed = userManager.userProfiles.size > 1
            for (handle in userManager.userProfiles) {
                val activityList = launcherApps.getActivityList(packageName, handle)
                installed = installed and activityList.isNotEmpty()
            }
            return installed
        }

        /** Opens the system's details screen of an installed app (a channel's messaging app). */
        @JvmStatic
        fun showAppDetails(context: Context, packageName: String) {
            // NEW_TASK lets a non-activity context start the screen. ActivityNotFoundException is
            // not caught here.
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        /** Opens the app's page in the Play Store, or on the Play Store's web site without the store app. */
        @JvmStatic
        fun showStorePage(context: Context, packageName: String) {
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: android.content.ActivityNotFoundException) {
                // This second launch is outside the try, so a device without a browser as well
                // makes it throw to the caller.
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }

        // This and the next two helpers pass their arguments straight to csv and return its
        // result.
        @JvmStatic
        fun parseImportSheet(stream: InputStream, spec: ImportSpec): ImportResult = csv.parseImportCsv(stream, spec)

        @JvmStatic
        fun cellValue(columnIndexes: LinkedHashMap<ImportColumn, Int>, cells: ArrayList<String>, column: ImportColumn): String? =
            csv.cellValue(columnIndexes, cells, column)

        @JvmStatic
        fun splitCsvLine(line: String): ArrayList<String> = csv.splitCsvLine(line)

        @JvmStatic
        fun resolveActivityAnimation(context: Context, attr: Int): Int {
            // Reads one attribute from the platform's activity animation style. The result is -1
            // when that style does not define the attribute.
            val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val resourceId = array.getResourceId(0, -1)
            // The value is read before recycle, because the TypedArray must not be used after it
            // is recycled.
            array.recycle()
            return resourceId
        }

        // action_once maps to 0; every other item, including unknown ids, maps to 1.
        @JvmStatic
        fun MenuItem.binaryOptionIndex(): Int {
            if (itemId == R.id.action_once) {
                return 0
            }
            return 1
        }

        // action_non maps to 1 and action_2 to 2; any other id, including unknown ones, maps to 0.
        @JvmStatic
        fun MenuItem.ternaryOptionIndex(): Int {
            val id = itemId
            if (id == R.id.action_non) {
                return 1
            }
            if (id == R.id.action_2) {
                return 2
            }
            return 0
        }

        // option_second, option_third and option_fourth map to 1, 2 and 3; any other id falls to
        // 0.
        @JvmStatic
        fun MenuItem.quaternaryOptionIndex(): Int {
            val id = itemId
            if (id == R.id.option_third) {
                return 2
            }
            if (id == R.id.option_second) {
                return 1
            }
            if (id == R.id.option_fourth) {
                return 3
            }
            return 0
        }

        @JvmStatic
        fun tryLoadClass(fqName: String, loader: ClassLoader?): Class<*>? {
            return try {
                // Passing false for initialize means the class's static initializers do not run
                // during this lookup. Only ClassNotFoundException becomes null; linkage errors
                // still propagate.
                Class.forName(fqName, false, loader)
            } catch (e: ClassNotFoundException) {
                null
            }
        }

        // Arrays are written in source form rather than their JVM names. Example: for int[][] the
        // sequence is int[][], int[], int, so this gives "int" plus "[]" repeated 3 - 1 times, or
        // "int[][]".
        @JvmStatic
        fun typeToString(type: Type): String {
            if (type is Class<*>) {
                if (type.isArray) {
                    val unwrap = generateSequence(type) { it.componentType }
                    return unwrap.last().name + "[]".repeat(unwrap.count() - 1)
                }
                return type.name
            }
            return type.toString()
        }

        // The key is checked first, so when both are null the message names the null key.
        @JvmStatic
        fun checkEntryNotNull(key: Any?, value: Any?) {
            if (key == null) {
                throw NullPointerException("null key in entry: null=$value")
            }
            if (value == null) {
                throw NullPointerException("null value in entry: $key=null")
            }
        }

        // Zero passes; only values below zero throw.
        @JvmStatic
        fun checkNonnegative(value: Int, name: String?) {
            if (value < 0) {
                throw IllegalArgumentException("$name cannot be negative but was: $value")
            }
        }

        // Means are computed with a second correcting pass before the running covariance update
        @JvmStatic
        fun covariance(xArray: DoubleArray, yArray: DoubleArray, biasCorrected: Boolean): Double {
            val length = xArray.size
            if (length != yArray.size) {
                throw MathIllegalArgumentException(LocalizedFormats.DIMENSIONS_MISMATCH_SIMPLE, length, yArray.size)
            }
            if (length < 2) {
                throw MathIllegalArgumentException(LocalizedFormats.INSUFFICIENT_OBSERVED_POINTS_IN_SAMPLE, length, 2)
            }
            val xLength = xArray.size
            val xMean: Double
            // The arrays passed here already have at least two elements, so this is always the
            // whole-array case.
            if (MathArrays.verifyValues(xArray, 0, xLength, false)) {
                val n = xLength.toDouble()
                var sum = Double.NaN
                if (MathArrays.verifyValues(xArray, 0, xLength, true)) {
                    sum = 0.0
                    for (i in 0 until xLength) {
                        sum += xArray[i]
                    }
                }
                val sampleMean = sum / n
                var correction = 0.0
                for (i in 0 until xLength) {
                    // The sum of deviations from the first-pass mean would be exactly zero in
                    // exact arithmetic; whatever rounding leaves is divided by n and added back to
                    // refine the mean.
                    correction = xArray[i] - sampleMean + correction
                }
                xMean = correction / n + sampleMean
            } else {
                xMean = Double.NaN
            }
            var yMean = Double.NaN
            val yLength = yArray.size
            if (MathArrays.verifyValues(yArray, 0, yLength, false)) {
                val n = yLength.toDouble()
                if (MathArrays.verifyValues(yArray, 0, yLength, true)) {
                    yMean = 0.0
                    for (i in 0 until yLength) {
                        yMean += yArray[i]
                    }
                }
                val sampleMean = yMean / n
                var correction = 0.0
                for (i in 0 until yLength) {
                    correction = yArray[i] - sampleMean + correction
                }
                yMean = sampleMean + correction / n
            }
            var result = 0.0
            var i = 0
            while (i < length) {
                val xDev = xArray[i] - xMean
                // Each step moves the running mean of the products toward the new product by delta
                // over the count of products seen so far, so no large sum builds up.
                val delta = (yArray[i] - yMean) * xDev - result
                i++
                result += delta / i
            }
            if (biasCorrected) {
                // Multiplying by n / (n - 1) turns the population covariance into the sample
                // covariance.
                return length.toDouble() / (length - 1) * result
            }
            return result
        }
    }
}
