/*
 * Pairs an activity with its lifecycle-bound coroutine scope, captured once when constructed.
 */
package app.review

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

class ReviewHost(val activity: AppCompatActivity) {
    val owner: LifecycleCoroutineScope = activity.lifecycleScope
}
