/*
 * Suspend function object that marks a single activity event as read, by id, in the data
 * repository obtained from the holder's context2. The id is passed as a one-element list, with the
 * current wall-clock time as the timestamp.
 */
package app.callbacks

import ai.taldatec.app.data.repository.di.DataRepositoryProvider
import kotlinx.coroutines.CoroutineScope

class MarkEventsReadAction(val fragment: ActivityFeedViewHolder, val eventId: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Failures are ignored
        runCatching {
            with(DataRepositoryProvider) { fragment.context2.dataRepository() }.markActivityEventsRead(
                listOf(this.eventId),
                System.currentTimeMillis())
        }
    }
}
