package renritia;

import java.util.List;

/**
 * Suspension state for fetchPasses; the fields keep its locals across a suspension.
 */
public final class RecipientListContinuation extends Q7.c {

    public Object result;
    public int label;
    public JobPassManager manager;
    public List savedList;
    public final JobPassManager owner;

    public RecipientListContinuation(JobPassManager owner, Q7.c completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call, so fetchPasses takes its state from this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchPasses(0L, null, this);
    }

}
