package zalvelio.coroutine;

import ai.taldatec.app.module.zalvelio.work.CoreWorker;

import suspension.ContinuationImpl;

import java.util.concurrent.ConcurrentHashMap;

public final class CoreUpdateStep extends ContinuationImpl {
    public boolean isAlertPhase;
    public Object result;
    public final CoreWorker coreWorker;
    public int label;
    public long timeout;
    public CoreWorker worker;
    public boolean isOverlayPhase;

    public CoreUpdateStep(CoreWorker coreWorker, ContinuationImpl continuation) {
        super(continuation);
        this.coreWorker = coreWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        ConcurrentHashMap map = CoreWorker.activeWorkers;
        // Calls runOverlayPhase with false, false and 0L. The saved isAlertPhase, isOverlayPhase
        // and timeout fields are not passed here.
        return this.coreWorker.runOverlayPhase(false, false, 0L, this);
    }
}
