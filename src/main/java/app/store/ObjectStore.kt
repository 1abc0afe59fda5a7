package app.store

import java.util.concurrent.ConcurrentHashMap

/**
 * Hands an object from one screen to the next under a random token carried by the intent, for
 * objects too large for the intent itself (a job list item's JobModel for the job editor). The
 * receiver removes its entry when it takes it.
 */
object ObjectStore {
    val objects: MutableMap<String, Any> = ConcurrentHashMap()
}
