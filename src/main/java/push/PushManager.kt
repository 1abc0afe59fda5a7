package push

import ai.taldatec.app.data.cache.store.PersistentStore
import ai.taldatec.app.features.fcm.sync.PushSyncWorker
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The push (Firebase Cloud Messaging) registration that home injects: the token itself reaches the
 * server through PersistentStore.pushToken.
 */
class PushManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val persistentStore: PersistentStore,
) {

    /** A new token from Firebase ([FcmService.onNewToken]): stored, then sent to the server. */
    fun updateToken(token: String) {
        persistentStore.pushToken = token
        register()
    }

    /** Sends the stored push token to the server ([PushSyncWorker]); a newer call replaces a queued one. */
    fun register() {
        WorkManager.getInstance(context).enqueueUniqueWork(
            "PUSH_SYNC_REGISTRATION", ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(PushSyncWorker::class.java).build()
        )
    }
}
