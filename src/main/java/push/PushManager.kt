package push

import javax.inject.Inject

/**
 * The push (Firebase Cloud Messaging) registration that home injects. Nothing in the built code
 * calls it yet: the token itself reaches the server through PersistentStore.pushToken.
 */
class PushManager @Inject constructor()
