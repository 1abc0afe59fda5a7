package app.review

import androidx.appcompat.app.AppCompatActivity

/** Builds the review helper of an activity. */
fun interface ReviewHelperFactory {
    fun create(activity: AppCompatActivity): ReviewHost
}
