/*
 * Suspension state for a0_2.d, keeping an a0_2, a c0_2 and two Object values across resumptions;
 * invokeSuspend saves the result, flags label's sign bit and calls d with null and itself.
 */
package auth.state;

import F3.a0_2;
import F3.c0_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StorageWriteContinuation extends ContinuationImpl {
    public Object L$2;
    public c0_2 L$3;
    public Object result;
    public int label;
    public a0_2 L$0;
    public Object L$1;
    public final a0_2 this$0;

    public StorageWriteContinuation(a0_2 storage, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = storage;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.d(null, this);
    }
}
