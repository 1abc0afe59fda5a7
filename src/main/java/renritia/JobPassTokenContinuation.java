package renritia;

import ai.taldatec.app.data.local.entities.job.JobPassTokenEntity;

/**
 * Suspension state for fetchPassToken; the fields keep its locals across a suspension.
 */
public final class JobPassTokenContinuation extends Q7.c {

    public int label;
    public JobPassTokenEntity token;
    public Object result;
    public final JobPassManager owner;

    public JobPassTokenContinuation(JobPassManager owner, Q7.c completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call, so fetchPassToken takes its state from this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchPassToken(0L, null, 0L, this);
    }

}
