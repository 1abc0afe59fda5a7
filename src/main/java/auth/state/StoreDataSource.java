/*
 * Exposes stored data as a Flow and changes it through transformData with a two-argument function.
 */
package auth.state;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public interface StoreDataSource {
    Object transformData(Function2 function2, ContinuationImpl continuationImpl);

    Flow getData();
}
