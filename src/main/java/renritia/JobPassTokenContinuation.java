package renritia;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ai.taldatec.app.data.local.entities.job.JobPassTokenEntity;

/**
 * Suspension state for applyPass; the fields keep its locals across a suspension.
 */
public final class JobPassTokenContinuation extends ContinuationImpl {

    public int label;
    public JobPassTokenEntity token;
    public Object result;
    public final JobPassManager owner;

    public JobPassTokenContinuation(JobPassManager owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call, so applyPass takes its state from this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.applyPass(0L, null, 0L, this);
    }

}
