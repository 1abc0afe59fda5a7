package app.review

import androidx.lifecycle.Z_2
import androidx.lifecycle.r_2
import app.tasks.SessionParams

internal class ReviewHost(val activity: SessionParams) {
    /**
     * Computed once at construction from the activity passed in.
     */
    val owner: r_2 = Z_2.e(activity)
}
