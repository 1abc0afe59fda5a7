/*
 * Extends ClosableStorage with transformSuspend, taking a value and a continuation.
 */
package auth.state;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface CoroutineTransform extends ClosableStorage {
    Object transformSuspend(Object obj, ContinuationImpl continuationImpl);
}
