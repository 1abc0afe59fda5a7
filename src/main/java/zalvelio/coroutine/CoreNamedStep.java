package zalvelio.coroutine;

import ai.taldatec.app.module.zalvelio.work.CoreWorker;

import suspension.ContinuationImpl;

public final class CoreNamedStep extends ContinuationImpl {
    public Object input;
    public int label;
    public Object result;
    public final CoreWorker coreWorker;
    public CoreWorker worker;

    public CoreNamedStep(CoreWorker coreWorker, ContinuationImpl continuation) {
        super(continuation);
        this.coreWorker = coreWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes through the static executeFlows, passing the worker explicitly, null, and this
        // object as the continuation.
        return CoreWorker.executeFlows(coreWorker, null, this);
    }
}
