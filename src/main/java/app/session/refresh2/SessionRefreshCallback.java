/*
 * Declares no members of its own; it is AssistedWorkerFactory under another type name.
 */
package app.session.refresh2;

import app.work.assisted.AssistedWorkerFactory;

public interface SessionRefreshCallback extends AssistedWorkerFactory {
}
