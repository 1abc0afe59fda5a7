/*
 * Suspension state for a0_2.c, keeping an a0_2, a U_2 and a boolean across resumptions;
 * invokeSuspend saves the result, flags label's sign bit and calls c with null and itself.
 */
package auth.state;

import F3.U_2;
import F3.a0_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StorageReadContinuation extends ContinuationImpl {
    public boolean Z$0;
    public Object result;
    public int label;
    public a0_2 L$0;
    public U_2 L$1;
    public final a0_2 this$0;

    public StorageReadContinuation(a0_2 storage, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = storage;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.c(null, this);
    }
}
