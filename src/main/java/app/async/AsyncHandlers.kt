/*
 * Builds Handlers whose messages are asynchronous. On API 28 and later it uses the createAsync
 * factory. Before that it calls the three-argument constructor with async set to true, and falls
 * back to a plain Handler when that constructor is absent.
 */
package app.async

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object AsyncHandlers {
    init {
        // The main-looper holder is built eagerly; any failure is swallowed.
        runCatching { HandlerHolder(createHandler(Looper.getMainLooper()), false) }.getOrNull()
    }

    @Volatile
    private var choreographer: Choreographer? = null

    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (ignore: NoSuchMethodException) {
            // A plain Handler posts ordinary synchronous messages.
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
}
