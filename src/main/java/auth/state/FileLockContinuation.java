/*
 * Suspension state for m0_2.c, keeping a z9.c, a FileInputStream, a FileLock and a boolean across
 * resumptions. invokeSuspend saves the result, flags label's sign bit and calls c again with null
 * and itself.
 */
package auth.state;

import F3.m0_2;

import java.io.FileInputStream;
import java.nio.channels.FileLock;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileLockContinuation extends ContinuationImpl {
    public FileLock L$2;
    public boolean Z$0;
    public Object result;
    public int label;
    public z9.c L$0;
    public FileInputStream L$1;
    public final m0_2 this$0;

    public FileLockContinuation(m0_2 coordinator, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = coordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.c(null, this);
    }
}
