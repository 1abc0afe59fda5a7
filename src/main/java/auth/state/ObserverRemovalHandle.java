/*
 * Undoes one registration when disposed, choosing the kind by $r8$classId: 0 removes an o0_2
 * listener from the FileChangeObserver stored for a path, and any other value calls
 * removeCallbacks on the H of an r9.c with a q9.w0.
 */
package auth.state;

import F3.o0_2;

import java.util.LinkedHashMap;

import kotlinx.coroutines.DisposableHandle;

public final class ObserverRemovalHandle implements DisposableHandle {
    public final int $r8$classId;
    public final Object path;
    public final Object observer;

    public ObserverRemovalHandle(int classId, Object path, Object observer) {
        this.$r8$classId = classId;
        this.path = path;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        switch (this.$r8$classId) {
            case 0:
                String str = (String) this.path;
                o0_2 listener = (o0_2) this.observer;
                // Lookup, listener removal, emptiness check and map removal run under LOCK as one
                // step with respect to other code that locks the same object.
                synchronized (FileChangeObserver.LOCK) {
                    LinkedHashMap linkedHashMap = FileChangeObserver.watchers;
                    FileChangeObserver fileChangeObserver = (FileChangeObserver) linkedHashMap.get(str);
                    // No watcher for the path makes dispose a no-op, so disposing twice is
                    // harmless.
                    if (fileChangeObserver != null) {
                        fileChangeObserver.listeners.remove(listener);
                        // stop watching once the last listener is gone
                        if (fileChangeObserver.listeners.isEmpty()) {
                            linkedHashMap.remove(str);
                            fileChangeObserver.stopWatching();
                        }
                    }
                }
                return;
            default:
                ((r9.c) this.path).H.removeCallbacks((q9.w0) this.observer);
                return;
        }
    }
}
