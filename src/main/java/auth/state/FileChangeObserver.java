/*
 * Watches one path with Android's FileObserver and passes each event's path to every Function1
 * listener. The static watchers map, guarded by LOCK, is shared with ObserverRemovalHandle, which
 * drops listeners and stops watching when none remain.
 */
package auth.state;

import android.os.FileObserver;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;

public final class FileChangeObserver extends FileObserver {
    public static final Object LOCK = new Object();
    public static final LinkedHashMap watchers = new LinkedHashMap<>();
    public final CopyOnWriteArrayList listeners;

    public FileChangeObserver(String path) {
        // 128 = MOVED_TO events
        super(path, 128);
        this.listeners = new CopyOnWriteArrayList();
    }

    @Override
    public final void onEvent(int event, String path) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((Function1) it.next()).invoke(path);
        }
    }
}
