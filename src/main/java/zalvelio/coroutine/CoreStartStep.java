package zalvelio.coroutine;

import ai.taldatec.app.module.zalvelio.work.CoreWorker;

import suspension.ContinuationImpl;

public final class CoreStartStep extends ContinuationImpl {
    public int label;
    public Object result;
    public final CoreWorker coreWorker;

    public CoreStartStep(CoreWorker coreWorker, ContinuationImpl continuation) {
        super(continuation);
        this.coreWorker = coreWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes through the static runWithWakeLock, with the worker passed explicitly and this
        // object as continuation.
        return CoreWorker.runWithWakeLock(coreWorker, this);
    }
}
