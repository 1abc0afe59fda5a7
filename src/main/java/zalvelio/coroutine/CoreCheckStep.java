package zalvelio.coroutine;

import ai.taldatec.app.module.zalvelio.work.CoreWorker;

import suspension.ContinuationImpl;

public final class CoreCheckStep extends ContinuationImpl {
    public Object input;
    public Object result;
    public final CoreWorker coreWorker;
    public int label;
    public CoreWorker worker;

    public CoreCheckStep(CoreWorker coreWorker, ContinuationImpl continuation) {
        super(continuation);
        this.coreWorker = coreWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes through the static performWork, with the worker given explicitly and this object
        // as its continuation.
        return CoreWorker.performWork(coreWorker, this);
    }
}
