package app.backup.errors

import android.content.Context
import androidx.annotation.StringRes

/**
 * A backup or restore failure whose message is a string resource, read in the user's language
 * when it is shown.
 */
class LocalizedBackupException(@StringRes val messageRes: Int) : Exception() {

    fun toMessage(context: Context): String = context.getString(messageRes)
}
