/*
 * Forwards a back-invoked event to delegate by type: 0 calls ContextHost.clear, 1 runs a Runnable,
 * 2 invokes an ActionCallback, and any other value dismisses a Dismissible. A delegate of the
 * wrong kind throws ClassCastException.
 */
package app.tasks

import android.window.OnBackInvokedCallback
import app.callback.ActionCallback
import app.dialog.Dismissible

class BackInvokedAdapter(val delegate: Any, val type: Int) : OnBackInvokedCallback {

    companion object {
        const val HOST_CLEAR = 0

        const val RUN_RUNNABLE = 1
        const val ACTION_CALLBACK = 2
    }

    override fun onBackInvoked() {
        when (type) {
            HOST_CLEAR -> (delegate as ContextHost).clear()
            RUN_RUNNABLE -> (delegate as Runnable).run()
            ACTION_CALLBACK -> (delegate as ActionCallback).invoke()
            else -> (delegate as Dismissible).dismiss()
        }
    }
}
