/*
 * Hides the loading dialog that showDialog put up, waiting first so it stays visible long enough,
 * then clears the loader's loading flag.
 */
package loader

import android.os.SystemClock
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.delay

suspend fun dismissDialog(loader: PageLoader) {
    if (!loader.loading) return
    // Keep the dialog on screen for at least 250 ms.
    val elapsed = SystemClock.elapsedRealtime() - loader.startedAt
    if (elapsed < 250L) {
        // For example, a dialog shown 100 ms ago waits 150 ms more.
        delay(250L - elapsed)
    }

    val fragment =
        loader.owner.supportFragmentManager.findFragmentByTag(loader.tag)
    (fragment as? DialogFragment)?.dismissAllowingStateLoss()
    loader.loading = false
}
