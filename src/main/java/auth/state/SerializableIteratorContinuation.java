/*
 * Suspension state for the static nc.b_2.a, holding a Serializable and an Iterator across
 * resumptions; invokeSuspend saves the result, flags label's sign bit and calls a with two nulls
 * and itself.
 */
package auth.state;

import java.io.Serializable;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SerializableIteratorContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Serializable L$0;
    public Iterator L$1;

    public SerializableIteratorContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return nc.b_2.a(null, null, this);
    }
}
