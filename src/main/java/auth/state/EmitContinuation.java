/*
 * Suspension state for the emit method of a t_2: invokeSuspend stores the resumed result, sets
 * label's sign bit and re-enters emit with null as the value and itself as continuation.
 */
package auth.state;

import F3.t_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final t_2 this$0;

    public EmitContinuation(t_2 collector, Continuation continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
