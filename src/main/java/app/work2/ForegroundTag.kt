/*
 * Holds one Logger tag built once with the library's prefix.
 */
package app.work2

import androidx.work.Logger

object ForegroundTag {
    val TAG: String = Logger.tagWithPrefix("WorkForegroundRunnable")
}
