package ai.taldatec.app.features.fcm.service

import app.fcm.injection.FcmServiceBase
import app.push.PushManager
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import java.util.Objects

@AndroidEntryPoint
class FcmService: FcmServiceBase() {

    lateinit var pushManager: PushManager

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.from

        if (remoteMessage.data.isNotEmpty()) {
            Objects.toString(remoteMessage.data)
        }

        remoteMessage.notification?.let {
            it.body
        }
    }

    /**
     * Token refreshes go to pushManager; this throws if pushManager has not been assigned before
     * the first refresh.
     */
    override fun onNewToken(token: String) {
        pushManager.updateToken(token)
    }
}
