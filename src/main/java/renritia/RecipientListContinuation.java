package renritia;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

/**
 * Suspension state for isBlocked; the fields keep its locals across a suspension.
 */
public final class RecipientListContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public JobPassManager manager;
    public List savedList;
    public final JobPassManager owner;

    public RecipientListContinuation(JobPassManager owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call, so isBlocked takes its state from this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.isBlocked(0L, null, this);
    }

}
