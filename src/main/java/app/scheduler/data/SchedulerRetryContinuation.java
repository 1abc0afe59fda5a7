/*
 * Carries the suspended state of SchedulerWorker.runDailyScheduleChunks: the L$, J$ and I$ fields
 * keep its values between resumptions. invokeSuspend saves the resumed result and re-enters
 * runDailyScheduleChunks with this same object.
 */
package app.scheduler.data;

import ai.taldatec.app.module.scheduler.work.SchedulerWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SchedulerRetryContinuation extends ContinuationImpl {
    public int label;
    public Object L$2;
    public Object L$3;
    public long J$0;
    public long J$1;
    public int I$0;
    public int I$1;
    public Object result;
    public SchedulerWorker L$0;
    public String L$1;
    public final SchedulerWorker this$0;

    public SchedulerRetryContinuation(SchedulerWorker schedulerWorker, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = schedulerWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runDailyScheduleChunks(this);
    }
}
