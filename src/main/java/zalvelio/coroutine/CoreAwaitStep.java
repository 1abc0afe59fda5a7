package zalvelio.coroutine;

import ai.taldatec.app.module.zalvelio.work.CoreWorker;

import suspension.ContinuationImpl;

import java.util.concurrent.ConcurrentHashMap;

public final class CoreAwaitStep extends ContinuationImpl {
    public Object result;
    public final CoreWorker coreWorker;
    public int label;

    public CoreAwaitStep(CoreWorker coreWorker, ContinuationImpl continuation) {
        super(continuation);
        this.coreWorker = coreWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        ConcurrentHashMap map = CoreWorker.activeWorkers;
        // Flags the sign bit, leaving the step number intact, then calls awaitKeepAlive with this
        // object as continuation.
        return this.coreWorker.awaitKeepAlive(this);
    }
}
