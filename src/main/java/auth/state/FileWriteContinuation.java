/*
 * Suspension state for c0_2.b, keeping two FileOutputStream fields across resumptions.
 * invokeSuspend saves the resumed result, flags the sign bit of label and calls b again with null
 * and this object.
 */
package auth.state;

import F3.c0_2;

import java.io.FileOutputStream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileWriteContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FileOutputStream L$0;
    public FileOutputStream L$1;
    public final c0_2 this$0;

    public FileWriteContinuation(c0_2 writer, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = writer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.b(null, this);
    }
}
