package ai.taldatec.app.ui.schedule;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state of releasePassTokens between suspensions. activityRef carries the activity across a
 * resume.
 */
public final class ScheduleActivitySaveContinuation extends ContinuationImpl {
    public ScheduleActivity activityRef;
    public int label;
    public Object result;
    public final ScheduleActivity this$0;

    public ScheduleActivitySaveContinuation(ScheduleActivity activity, ContinuationImpl completion) {
        super(completion);
        this.this$0 = activity;
    }

    // Resumes the suspended save with the delivered result.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit flags a resume, so releasePassTokens reads its state from this object and not
        // from the null argument.
        this.label |= 0x80000000;
        return this.this$0.releasePassTokens(null, this);
    }
}
