package zalvelio.coroutine;

import ai.taldatec.app.module.zalvelio.work.CoreWorker;

import workstate.WorkerState;

import suspension.ContinuationImpl;

import java.util.concurrent.ConcurrentHashMap;

public final class WorkerStepOne extends ContinuationImpl {
    public int label;
    public Object result;
    public final CoreWorker coreWorker;
    public CoreWorker worker;
    public WorkerState config;

    public WorkerStepOne(CoreWorker coreWorker, ContinuationImpl continuation) {
        super(continuation);
        this.coreWorker = coreWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit and keeps the step in the low 31 bits, so 2 becomes 0x80000002.
        // handleKeyguard then receives this object as its continuation.
        label |= Integer.MIN_VALUE;
        ConcurrentHashMap map = CoreWorker.activeWorkers;
        return coreWorker.handleKeyguard(this);
    }
}
