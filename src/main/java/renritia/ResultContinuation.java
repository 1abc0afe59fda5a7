package renritia;

/**
 * Suspension state for redeemPass; the fields keep its locals across a suspension.
 */
public final class ResultContinuation extends Q7.c {

    public long savedTime;
    public Object result;
    public int label;
    public JobPassManager manager;
    public long savedId;
    public final JobPassManager owner;

    public ResultContinuation(JobPassManager owner, Q7.c completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call, so redeemPass picks up its state from this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.redeemPass(0L, null, 0L, this);
    }

}
