package app.pushsync;

import ai.taldatec.app.features.fcm.sync.PushSyncWorker;
import Q7.c;

/**
 * Resume state for the worker's suspended doWork call; invokeSuspend re-enters doWork with this
 * same object.
 */
public final class PushSyncContinuation extends c {

    public final PushSyncWorker worker;

    public Object result;

    public int label;

    public PushSyncContinuation(PushSyncWorker pushSyncWorker, c completion) {
        super(completion);
        this.worker = pushSyncWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit so the worker knows it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
