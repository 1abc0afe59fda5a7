/*
 * Carries the suspended state of SchedulerWorker.appendDailySchedules, including an Iterator in
 * L$1 and a Job in L$2, so their values survive a suspension. invokeSuspend records the result,
 * sets the sign bit of label and calls appendDailySchedules again with this object.
 */
package app.scheduler.data;

import ai.taldatec.app.module.scheduler.work.SchedulerWorker;
import ai.taldatec.core.model.job.Job;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SchedulerWorkContinuation extends ContinuationImpl {
    public int label;
    public Object L$3;
    public Job L$2;
    public int I$0;
    public int I$1;
    public long J$0;
    public Object result;
    public SchedulerWorker L$0;
    public Iterator L$1;
    public final SchedulerWorker this$0;

    public SchedulerWorkContinuation(SchedulerWorker schedulerWorker, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = schedulerWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.appendDailySchedules(this);
    }
}
