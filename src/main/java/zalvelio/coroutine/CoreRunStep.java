package zalvelio.coroutine;

import ai.taldatec.app.module.zalvelio.work.CoreWorker;

import suspension.ContinuationImpl;

import java.util.concurrent.ConcurrentHashMap;

public final class CoreRunStep extends ContinuationImpl {
    public int label;
    public Object result;
    public final CoreWorker coreWorker;
    public CoreWorker worker;

    public CoreRunStep(CoreWorker coreWorker, ContinuationImpl continuation) {
        super(continuation);
        this.coreWorker = coreWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit without touching the step bits, so 1 becomes 0x80000001. tryClaimAlarm
        // then receives this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        ConcurrentHashMap map = CoreWorker.activeWorkers;
        return this.coreWorker.tryClaimAlarm(this);
    }
}
