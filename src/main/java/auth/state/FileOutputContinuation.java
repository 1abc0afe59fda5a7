/*
 * Suspension state for the static F0_2.a, keeping a FileOutputStream and a long across
 * resumptions; invokeSuspend saves the result, flags label's sign bit and calls F0_2.a with null
 * and itself.
 */
package auth.state;

import F3.F0_2;

import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileOutputContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FileOutputStream L$0;
    public long J$0;

    public FileOutputContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return F0_2.a(null, this);
    }
}
