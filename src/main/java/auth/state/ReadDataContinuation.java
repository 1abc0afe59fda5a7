/*
 * Suspension state for A8.g_2.h, holding an A8.g_2 in L$0; invokeSuspend stores the result, flags
 * label's sign bit and calls h with itself.
 */
package auth.state;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadDataContinuation extends ContinuationImpl {
    public int label;
    public A8.g_2 L$0;
    public Object result;
    public final A8.g_2 this$0;

    public ReadDataContinuation(A8.g_2 owner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.h(this);
    }
}
