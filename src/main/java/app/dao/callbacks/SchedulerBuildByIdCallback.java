/*
 * Captures an id, a time and a label, then passes them with the DatabaseTransactionScope from
 * invoke to the run-by-id lookup. No DAO instance is held, and there is no selector.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.SchedulerBuildDao_Impl;
import database.DatabaseTransactionScope;

public final class SchedulerBuildByIdCallback implements functions.Callback {
    public final long id;
    public final long time;
    public final String label;

    public SchedulerBuildByIdCallback(long id, long time, String label) {
        this.id = id;
        this.time = time;
        this.label = label;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        DatabaseTransactionScope database = (DatabaseTransactionScope) obj;
        long id = this.id;
        long time = this.time;
        // The label is passed first, then id and time, which differs from the constructor order
        // (id, time, label).
        return SchedulerBuildDao_Impl.getRunById$lambda$0(this.label, id, time, database);
    }
}
