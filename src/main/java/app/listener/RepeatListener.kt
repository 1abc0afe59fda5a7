package app.listener

import android.content.Intent

/** Told of a result that the repeat dialog's screen receives (an intent and its action). */
interface RepeatListener {
    fun onResult(intent: Intent?, action: String?)
}
