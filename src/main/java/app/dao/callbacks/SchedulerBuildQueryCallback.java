/*
 * Forwards four captured values and the DatabaseTransactionScope given to invoke to the
 * complete-run helper. Here kind is not a branch selector; it travels to the helper as data.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.SchedulerBuildDao_Impl;
import database.DatabaseTransactionScope;

public final class SchedulerBuildQueryCallback implements functions.Callback {
    public final int kind;
    public final long time;
    public final long id;
    public final String tag;

    /**
     * Parameter order here is kind, tag, time, id, whereas the helper receives tag, kind, time,
     * id.
     */
    public SchedulerBuildQueryCallback(int kind, String tag, long time, long id) {
        this.kind = kind;
        this.time = time;
        this.id = id;
        this.tag = tag;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        DatabaseTransactionScope database = (DatabaseTransactionScope) obj;
        long time = this.time;
        long id = this.id;
        String tag = this.tag;
        int kind = this.kind;
        // The kind goes through as the helper's second argument, unchanged.
        return SchedulerBuildDao_Impl.completeRun$lambda$0(tag, kind, time, id, database);
    }
}
