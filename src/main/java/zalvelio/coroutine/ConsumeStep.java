package zalvelio.coroutine;

import ai.taldatec.app.module.zalvelio.work.ConsumeWorker;

import suspension.ContinuationImpl;

public final class ConsumeStep extends ContinuationImpl {
    public String key;
    public int label;
    public Object result;
    public final ConsumeWorker consumeWorker;
    public ConsumeWorker worker;
    public int step;
    public boolean started;

    public ConsumeStep(ConsumeWorker consumeWorker, ContinuationImpl continuation) {
        super(continuation);
        this.consumeWorker = consumeWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, and key, step and started keep their saved values. doWork
        // receives this object back as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.consumeWorker.doWork(this);
    }
}
