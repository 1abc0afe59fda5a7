/*
 * Shows the loading dialog after a 150 ms grace delay, then sets the loading flag and records the
 * start time that dismissDialog uses.
 */
package loader

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import app.ui.input.LoadingDialogFragment
import kotlinx.coroutines.delay

suspend fun showDialog(loader: PageLoader) {
    delay(150L)
    if (loader.loading) return
    val activity = loader.owner
    if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
    // showNow would throw once state is saved, so it gives up instead.
    if (activity.supportFragmentManager.isStateSaved) return
    LoadingDialogFragment().showNow(activity.supportFragmentManager, loader.tag)
    loader.loading = true
    loader.startedAt = SystemClock.elapsedRealtime()
}
