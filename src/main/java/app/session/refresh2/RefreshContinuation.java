/*
 * Carries the resume state for SessionRefreshWorker.doWork. On resumption it stores the incoming
 * result, sets the top bit of the label, and calls doWork again with this object. doWork's return
 * value is handed straight back to the caller.
 */
package app.session.refresh2;

import ai.taldatec.app.module.session.work.SessionRefreshWorker;

import app.coroutine.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {

    public final SessionRefreshWorker worker;
    public Object result;
    public int label;

    public RefreshContinuation(SessionRefreshWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the label so the worker resumes from this continuation
        this.label |= 0x80000000;
        Object doWork = worker.doWork(this);
        return doWork;
    }
}
