/*
 * Forwards a boolean and a start/end pair to the due-jobs query, with the DatabaseTransactionScope
 * supplied at invoke time. It holds no DAO instance, only these three values.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.JobDao_Impl;
import database.DatabaseTransactionScope;

public final class JobTimeCallback implements functions.Callback {
    public final boolean flag;
    public final long start;
    public final long end;

    /**
     * The constructor takes start and end before flag, but the helper receives flag first.
     */
    public JobTimeCallback(long start, long end, boolean flag) {
        this.flag = flag;
        this.start = start;
        this.end = end;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        DatabaseTransactionScope db = (DatabaseTransactionScope) obj;
        return JobDao_Impl.getDueJobsForSchedule$lambda$0(this.flag, this.start, this.end, db);
    }
}
