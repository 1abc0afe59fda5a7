package zalvelio.coroutine;

import ai.taldatec.app.module.zalvelio.work.CoreWorker;

import workstate.WorkerState;

import suspension.ContinuationImpl;

import java.util.concurrent.ConcurrentHashMap;

public final class CoreSyncStep extends ContinuationImpl {
    public String key;
    public int retryCount;
    public Object result;
    public final CoreWorker coreWorker;
    public boolean isActive;
    public WorkerState state;
    public CoreWorker worker;
    public String name;
    public boolean isReady;
    public int label;

    public CoreSyncStep(CoreWorker coreWorker, ContinuationImpl continuation) {
        super(continuation);
        this.coreWorker = coreWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value before finishExecution is called with null, false and this
        // object. The saved fields are not passed as arguments.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        ConcurrentHashMap map = CoreWorker.activeWorkers;
        return coreWorker.finishExecution(null, false, this);
    }
}
