/*
 * Waits at most 1.5 seconds for http clipboard text, else null.
 */
package R

import android.content.Context
import kotlinx.coroutines.withTimeoutOrNull

suspend fun delayedClipboardCheck(context: Context): String? =
    withTimeoutOrNull(1500L) {
        readClipboardUrl(context)
    }
