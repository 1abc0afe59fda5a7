/*
 * Firebase messaging service whose only effect is handing each refreshed registration token to the
 * injected PushManager; Hilt fills pushManager because the class is an @AndroidEntryPoint.
 */
package ai.taldatec.app.features.fcm.service

import app.fcm.injection.FcmServiceBase
import push.PushManager
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import java.util.Objects
import javax.inject.Inject

@AndroidEntryPoint
class FcmService: FcmServiceBase() {

    /**
     * Being lateinit, reading this before Hilt injects it throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var pushManager: PushManager

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.from

        if (remoteMessage.data.isNotEmpty()) {
            Objects.toString(remoteMessage.data)
        }

        remoteMessage.notification?.let {
            it.body
        }
    }

    /** Token refreshes go to pushManager, injected in onCreate (FcmServiceBase). */
    override fun onNewToken(token: String) {
        pushManager.updateToken(token)
    }
}
