/*
 * Store contract: collect with a one-argument function, read, update with a two-argument function,
 * write a P_2 request, and getFlow; collect, read and update take a continuation.
 */
package auth.state;

import F3.P_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public interface StoreOperations {
    Object collect(Function1 function1, ContinuationImpl continuationImpl);

    Object read(ContinuationImpl continuationImpl);

    Object update(Function2 function2, ContinuationImpl continuationImpl);

    Object write(P_2 request);

    Flow getFlow();
}
