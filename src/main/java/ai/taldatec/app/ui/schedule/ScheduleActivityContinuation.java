package ai.taldatec.app.ui.schedule;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of hasAllEntitlements between suspensions. label records where to continue, and
 * itemList and itemSet survive across resumes.
 */
public final class ScheduleActivityContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public List itemList;
    public LinkedHashSet itemSet;
    public final ScheduleActivity this$0;

    public ScheduleActivityContinuation(ScheduleActivity activity, ContinuationImpl completion) {
        super(completion);
        this.this$0 = activity;
    }

    // Resumes the suspended call with the delivered result.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks this call as a resume, so hasAllEntitlements restores state from here
        // rather than from the null arguments.
        this.label |= 0x80000000;
        return this.this$0.hasAllEntitlements(null, null, this);
    }
}
