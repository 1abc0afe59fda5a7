/*
 * Logs the outcome of a dispatched accessibility gesture, and the tag chooses the messages. Tag 0
 * uses a double-tap log tag and logs cancellation as an error. Any other tag logs swipe messages
 * at debug level.
 */
package app.automate.nodes

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.util.Log

class GestureResultLogger(val tag: Int) : AccessibilityService.GestureResultCallback() {

    override fun onCancelled(gestureDescription: GestureDescription?) {
        when (tag) {
            0 -> {
                // Each branch calls the superclass before logging.
                super.onCancelled(gestureDescription)
                Log.e("DoubleTap", "Gesture was cancelled!")
            }

            else -> {
                super.onCancelled(gestureDescription)
                Log.d("Accessibility", "Swipe gesture cancelled")
            }
        }
    }

    override fun onCompleted(gestureDescription: GestureDescription?) {
        when (tag) {
            0 -> {
                super.onCompleted(gestureDescription)
                Log.d("DoubleTap", "Gesture dispatched successfully!")
            }

            else -> {
                super.onCompleted(gestureDescription)
                Log.d("Accessibility", "Swipe gesture completed")
            }

        }
    }
}
