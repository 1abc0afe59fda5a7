/*
 * Suspension state for m0_2.a, keeping three Object values across resumptions; invokeSuspend saves
 * the result, flags label's sign bit and calls a with null and itself.
 */
package auth.state;

import F3.m0_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreInitContinuation extends ContinuationImpl {
    public Object L$2;
    public Object result;
    public int label;
    public Object L$0;
    public Object L$1;
    public final m0_2 this$0;

    public StoreInitContinuation(m0_2 coordinator, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = coordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.a(null, this);
    }
}
