package R

import android.content.ClipboardManager
import android.content.Context
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.coroutines.coroutineContext

// Polls the clipboard until it holds text starting with "http"; returns null once the coroutine is no longer active.
suspend fun readClipboardUrl(context: Context): String? {
    val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    // With no Job in the context the check is null != false, which is true, so the loop only ends
    // once a URL turns up.
    while (coroutineContext[Job]?.isActive != false) {
        // Only the first clip item is read. When there is no clip the value becomes an empty
        // string, which fails the check below.
        val clipUrl =
            cm.primaryClip
                ?.getItemAt(0)
                ?.coerceToText(context)
                ?.toString()
                ?.trim()
                .orEmpty()

        // Case-sensitive prefix test, so both "http" and "https" links pass.
        if (clipUrl.startsWith("http")) {
            return clipUrl
        }

        // Polls every 100 ms. delay throws if the coroutine is cancelled while it waits.
        delay(100)
    }

    return null
}
