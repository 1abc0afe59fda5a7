/*
 * Suspension state for the static Q_2.e, keeping a Q_2, a VersionedState and a boolean across
 * resumptions; invokeSuspend saves the result, flags label's sign bit and calls e with its owner,
 * false and itself.
 */
package auth.state;

import F3.Q_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreUpdateContinuation extends ContinuationImpl {
    public boolean Z$0;
    public Object result;
    public int label;
    public Q_2 L$0;
    public VersionedState L$1;
    public final Q_2 this$0;

    public StoreUpdateContinuation(Q_2 store, Continuation continuation) {
        super(continuation);
        this.this$0 = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return Q_2.e(this.this$0, false, this);
    }
}
