package renritia;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for consume; the fields keep its locals across a suspension.
 */
public final class ResultContinuation extends ContinuationImpl {

    public long savedTime;
    public Object result;
    public int label;
    public JobPassManager manager;
    public long savedId;
    public final JobPassManager owner;

    public ResultContinuation(JobPassManager owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call, so consume picks up its state from this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.consume(0L, null, 0L, this);
    }

}
