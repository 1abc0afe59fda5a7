/*
 * Suspension state for the static U_2.c, which receives the owning U_2 and this object; L$0 and a
 * FileInputStream persist across resumptions, and invokeSuspend saves the result and flags label's
 * sign bit first.
 */
package auth.state;

import F3.U_2;

import java.io.FileInputStream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileReadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object L$0;
    public FileInputStream L$1;
    public final U_2 this$0;

    public FileReadContinuation(U_2 reader, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = reader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return U_2.c(this.this$0, this);
    }
}
