package zalvelio.coroutine;

import ai.taldatec.app.module.zalvelio.work.CoreWorker;

import suspension.ContinuationImpl;

import sync.DeferredCompletion;

import java.util.concurrent.ConcurrentHashMap;

public final class CoreLookupStep extends ContinuationImpl {
    /**
     * The field shares its type's name. In an expression inside this class, a bare
     * DeferredCompletion therefore means the field, not the type.
     */
    public DeferredCompletion DeferredCompletion;
    public Object result;
    public final CoreWorker coreWorker;
    public int label;
    public CoreWorker worker;
    public String name;

    public CoreLookupStep(CoreWorker coreWorker, ContinuationImpl continuation) {
        super(continuation);
        this.coreWorker = coreWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        ConcurrentHashMap map = CoreWorker.activeWorkers;
        // After the sign bit is set, handleOutcome is called with null and this object as its
        // continuation.
        return this.coreWorker.handleOutcome(null, this);
    }
}
