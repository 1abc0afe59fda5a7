/*
 * Holds the saved state of a suspended awaitIdle call on ZalveLioScheduler. When the coroutine
 * resumes, invokeSuspend stores the incoming result, sets the sign bit of resumeState and calls
 * awaitIdle again with this continuation, so execution goes back into the scheduler.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.sync.Mutex;

public final class SuspendContinuation extends ContinuationImpl
{
    public long position;
    public boolean done;
    public Object result;
    public int resumeState;
    public Object context;
    public Mutex sink;
    public final ZalveLioScheduler owner;

    public SuspendContinuation(ZalveLioScheduler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        result = object;
        resumeState |= Integer.MIN_VALUE;
        return owner.awaitIdle(0L, false, this);
    }
}
