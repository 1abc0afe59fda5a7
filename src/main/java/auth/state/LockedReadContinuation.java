/*
 * Suspension state for A8.g_2.z, holding an A8.g_2 and a z9.a_2; invokeSuspend stores the result,
 * flags label's sign bit and calls z with itself.
 */
package auth.state;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LockedReadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public A8.g_2 L$0;
    public z9.a_2 L$1;
    public final A8.g_2 this$0;

    public LockedReadContinuation(A8.g_2 owner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.z(this);
    }
}
