/*
 * Suspension state for Q_2.h, keeping a Q_2 and an int across resumptions; invokeSuspend saves the
 * result, flags label's sign bit and calls h with itself.
 */
package auth.state;

import F3.Q_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreReadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Q_2 L$0;
    public int I$0;
    public final Q_2 this$0;

    public StoreReadContinuation(Q_2 store, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.h(this);
    }
}
