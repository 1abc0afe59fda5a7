package app.work2

import J4.D

object ForegroundTag {
    /**
     * Initialized once, on first access to ForegroundTag, then reused.
     */
    val TAG: String = D.g("WorkForegroundRunnable")
}
