package zalvelio.coroutine;

import ai.taldatec.app.module.zalvelio.work.CoreWorker;

import suspension.ContinuationImpl;

import java.util.concurrent.ConcurrentHashMap;

public final class CoreTimedStep extends ContinuationImpl {
    public Object result;
    public final CoreWorker coreWorker;
    public boolean isEnabled;
    public int label;
    public CoreWorker worker;

    public CoreTimedStep(CoreWorker coreWorker, ContinuationImpl continuation) {
        super(continuation);
        this.coreWorker = coreWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        ConcurrentHashMap map = CoreWorker.activeWorkers;
        // Here the continuation is the middle argument, between 0L and false, unlike the other
        // steps, where it comes last.
        return this.coreWorker.awaitNotificationTimer(0L, this, false);
    }
}
