package zalvelio.coroutine;

import ai.taldatec.app.module.zalvelio.work.FakeCoreWorker;

import suspension.ContinuationImpl;

public final class FakeWorkerStep extends ContinuationImpl {
    public final FakeCoreWorker worker;
    public int label;
    public Object result;

    public FakeWorkerStep(FakeCoreWorker fakeCoreWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = fakeCoreWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Records the resumed value and flags the sign bit before calling runFlows again with null
        // first.
        this.label |= Integer.MIN_VALUE;
        return this.worker.runFlows(null, this);
    }
}
