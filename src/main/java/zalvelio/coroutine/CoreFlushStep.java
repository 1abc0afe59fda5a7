package zalvelio.coroutine;

import ai.taldatec.app.module.zalvelio.work.CoreWorker;

import suspension.ContinuationImpl;

import java.util.concurrent.ConcurrentHashMap;

public final class CoreFlushStep extends ContinuationImpl {
    public Object result;
    public final CoreWorker coreWorker;
    public int label;

    public CoreFlushStep(CoreWorker coreWorker, ContinuationImpl continuation) {
        super(continuation);
        this.coreWorker = coreWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        ConcurrentHashMap map = CoreWorker.activeWorkers;
        // Keeps the step bits, so 3 becomes 0x80000003, then calls runAlertPhase with this object
        // as continuation.
        return this.coreWorker.runAlertPhase(this);
    }
}
