/*
 * Wraps a long handle; all instances share one static NativeSharedCounter used by the counter
 * actions.
 */
package auth.state;

import androidx.datastore.core.NativeSharedCounter;

public final class SharedCounterHandle {
    public static final NativeSharedCounter sharedCounter = new NativeSharedCounter();
    public final long handle;

    public SharedCounterHandle(long handle) {
        this.handle = handle;
    }
}
