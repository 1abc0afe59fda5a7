/*
 * Holds four loosely typed fields whose meaning depends on the constructor used, and each method
 * casts them to what it expects. The no-argument and session constructors prepare a view Intent
 * that buildIntent fills with session, instant-app, share-state and language extras. The DiskCache
 * constructor links an edit to a cache entry for getFile and commit. setData stores a response
 * vector and a decomposition that solve then reads, so setData must run first. acquire and release
 * treat handle as a lock and state as a table of counters.
 */
package browser

import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import config.ConfigBuilder
import customtabs.ActivityOptionsFactory
import customtabs.ActivityOptionsHelper
import customtabs.CustomTabSession
import customtabs.LocaleHelper
import customtabs.SessionCallback
import diskcache.CacheEntry
import diskcache.DiskCache
import linear.ArrayVector
import linear.MatrixDecomposition
import linear.SingularMatrixException
import matherrors.DimensionMismatchException
import matherrors.MathArgumentException
import matherrors.NoDataException
import mathmessages.MessageFormats
import mathutil.MathUtil
import toolbar.ToolbarController
import java.io.File
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Shared holder whose fields mean different things depending on the constructor used:
 * a custom tab intent builder, a disk cache editor, a least-squares solver or a
 * table use-counter.
 */
public class TabSession {

    @JvmField
    public var handle: Any? = null

    @JvmField
    public var state: Any? = null

    @JvmField
    public var instantAppsEnabled: Boolean = false

    @JvmField
    public var options: Any? = null

    public constructor() {
        handle = Intent("android.intent.action.VIEW")
        state = ConfigBuilder(25)
        instantAppsEnabled = true
    }

    public constructor(session: CustomTabSession?) {
        val intent = Intent("android.intent.action.VIEW")
        handle = intent
        state = ConfigBuilder(25)
        instantAppsEnabled = true
        // A non-null session pins the intent to the session's package and puts its callback binder
        // into the extras.
        if (session != null) {
            intent.setPackage(session.component.packageName)
            val sessionBinder: SessionCallback = session.callback
            val bundle = Bundle()
            bundle.putBinder("android.support.customtabs.extra.SESSION", sessionBinder)
            intent.putExtras(bundle)
        }
    }

    public constructor(cache: DiskCache, entry: CacheEntry) {
        options = cache
        handle = entry
        // A published entry gets no flags; otherwise there is one written-flag per cache value.
        state = if (entry.published) null else BooleanArray(cache.valueCount)
    }

    public constructor(tag: Int)

    @Throws(IOException::class)
    public fun commit() {
        DiskCache.completeEdit(options as DiskCache?, this, false)
    }

    public fun buildIntent(): ToolbarController {
        val intent = handle as Intent
        val hasExtra = intent.hasExtra("android.support.customtabs.extra.SESSION")
        val bundle: Bundle? = null
        // Puts a null binder under the session key when no session was given, so the intent always
        // carries that key.
        if (!hasExtra) {
            val sessionBundle = Bundle()
            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null)
            intent.putExtras(sessionBundle)
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", instantAppsEnabled)
        // The settings object must be present; it contributes an empty extras bundle.
        state as ConfigBuilder
        intent.putExtras(Bundle())
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
        val sdk = Build.VERSION.SDK_INT
        val languages = LocaleHelper.acceptLanguages()
        if (!TextUtils.isEmpty(languages)) {
            val headers: Bundle
            if (intent.hasExtra("com.android.browser.headers")) {
                headers = intent.getBundleExtra("com.android.browser.headers")!!
            } else {
                headers = Bundle()
            }
            // An Accept-Language header that is already present is kept, not replaced.
            if (!headers.containsKey("Accept-Language")) {
                headers.putString("Accept-Language", languages)
                intent.putExtra("com.android.browser.headers", headers)
            }
        }
        // From SDK 34 on, options is created if it is absent and then gets its flag set to false.
        if (sdk >= 34) {
            if ((options as ActivityOptions?) == null) {
                options = ActivityOptionsFactory.create()
            }
            ActivityOptionsHelper.setFlag(options as ActivityOptions, false)
        }
        val activityOptions = options as ActivityOptions?
        val startBundle = if (activityOptions != null) activityOptions.toBundle() else bundle
        return ToolbarController(21, intent, startBundle)
    }

    /**
     * Solves the least-squares problem from the decomposition stored by [setData].
     */
    public fun solve(): DoubleArray {
        val data = this.options as ToolbarController

        @Suppress("UNCHECKED_CAST")
        val x = data.matrix as Array<DoubleArray>
        val y = data.diagonal as DoubleArray

        val beta = this.state as ArrayVector
        val n = x.size
        val p = x[0].size

        if (beta.data.size != p) {
            val size = beta.data.size
            throw DimensionMismatchException(size, p)
        }

        for (sigma in y) {
            // Any diagonal entry with absolute value 0 makes the system singular.
            if (MathUtil.abs(sigma) <= 0.0) {
                throw SingularMatrixException()
            }
        }

        val x1 = DoubleArray(n)
        val r = beta.data.clone()
        var i = 0
        while (true) {
            val table = MathUtil.TABLE
            // Runs min(p, n) steps, applying one reflection per step to the working copy r of the
            // response.
            if (i >= (if (p <= n) p else n)) {
                break
            }
            val xi = x[i]
            var dot = 0.0
            for (index in i until p) {
                dot += r[index] * xi[index]
            }
            // Worked case: y = [2], row [1], r = [3] gives dot 3, f = 3 / (2 * 1) = 1.5 and r[0] =
            // 4.5; back substitution then yields 4.5 / 2 = 2.25.
            val f = dot / (y[i] * xi[i])
            for (index in i until p) {
                val current = r[index]
                r[index] = xi[index] * f + current
            }
            i++
        }

        // back substitution
        for (k in y.size - 1 downTo 0) {
            // Solves from the last diagonal entry upward, removing each solved term from the rows
            // above it.
            val rx = r[k] / y[k]
            r[k] = rx
            val xk = x[k]
            x1[k] = rx
            for (index in 0 until k) {
                r[index] -= xk[index] * rx
            }
        }
        val unusedDefault = ArrayVector.DEFAULT
        return x1.clone()
    }

    /**
     * Returns the file to write for the first value of the cache entry, marking it as
     * written and creating the cache directory.
     */
    public fun getFile(): File {
        return synchronized(options as DiskCache) {
            val listener: CacheEntry = handle as CacheEntry
            // Only the editor that currently owns the entry may fetch its file.
            if (listener.editor !== this) {
                throw IllegalStateException()
            }
            if (!listener.published) {
                (state as BooleanArray)[0] = true
            }
            val file = listener.files[0]
            (options as DiskCache).directory.mkdirs()
            file
        }
    }

    public fun setData(data: DoubleArray, x: Array<DoubleArray>) {
        if (x.size != data.size) {
            throw DimensionMismatchException(
                data.size,
                x.size
            )
        }
        if (x.size == 0) {
            throw NoDataException(0)
        }
        // Needs more observations than predictors: 3 rows of 3 columns fails because 3 + 1 > 3.
        if (x[0].size + 1 > x.size) {
            throw MathArgumentException(
                MessageFormats.NOT_ENOUGH_DATA_FOR_NUMBER_OF_PREDICTORS,
                x.size,
                x[0].size
            )
        }
        if (data.size == 0) {
            throw NoDataException(0)
        }

        // copy the response variable
        val value = ArrayVector()
        value.data = data.clone()
        state = value

        // get a reference to the design matrix; then,
        // augment the X matrix with an initial column of ones:
        val `in`: Array<DoubleArray>
        if (x.size == 0) {
            throw NoDataException(0)
        }
        // When instantAppsEnabled is true, x is used as given; otherwise each row [a, b] becomes
        // [1, a, b]. It is false after the Int constructor.
        if (instantAppsEnabled) {
            val x2 = x
            `in` = x2
        } else {
            val nVars = x[0].size
            val nObs = x.size
            val x2 = Array(nObs) { DoubleArray(nVars + 1) }
            for (i in 0 until nObs) {
                val xi = x[i]
                if (xi.size != nVars) {
                    throw DimensionMismatchException(
                        x[i].size,
                        nVars
                    )
                }
                val x2i = x2[i]
                x2i[0] = 1.0
                System.arraycopy(xi, 0, x2i, 1, nVars)
            }
            `in` = x2
        }

        handle = MatrixDecomposition(`in`, instantAppsEnabled)

        // solve casts options to this wrapper and reads its matrix and diagonal.
        options = ToolbarController(handle as MatrixDecomposition)

    }

    /**
     * Increments use-counters for the given tables. Returns true if any counter was zero before.
     */
    public fun acquire(tableIds: IntArray): Boolean {
        var result = false
        (handle as ReentrantLock).withLock {
            for (tableId in tableIds) {
                // state must be a LongArray indexed by table id; for example counts [0, 2] become
                // [1, 3] after acquire([0, 1]), which returns true.
                val count = (state as LongArray)[tableId]
                (state as LongArray)[tableId] = count + 1
                // With a duplicated id such as [0, 0], only the first increment sees zero.
                if (count == 0L) {
                    result = true
                    instantAppsEnabled = true
                }
            }
        }
        return result
    }

    /**
     * Decrements use-counters for the given tables. Returns true if any counter reached zero.
     */

    public fun release(tableIds: IntArray): Boolean {
        var result = false
        (handle as ReentrantLock).withLock {
            for (tableId in tableIds) {
                val count = (state as LongArray)[tableId]
                (state as LongArray)[tableId] = count - 1
                // Seeing 1 before the decrement means this call drops the counter to zero.
                if (count == 1L) {
                    result = true
                    instantAppsEnabled = true
                }
            }
        }
        return result
    }
}
