package events

import android.content.Intent

/**
 * Receives the broadcasts a screen registered for, with the action each arrived under.
 */
interface IntentHandler {
    fun handleNewIntent(intent: Intent, tag: String)
}
