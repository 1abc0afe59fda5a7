/*
 * Runs one of two reads keyed by an id on a ScheduleDao_Impl, using the DatabaseTransactionScope
 * passed to invoke. Kind 0 fetches the daily schedule, and any other kind takes the remote label
 * observation.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.ScheduleDao_Impl;
import database.DatabaseTransactionScope;

public final class ScheduleIdCallback implements functions.Callback {
    public final int kind;
    public final long id;
    public final ScheduleDao_Impl dao;

    public ScheduleIdCallback(long id, ScheduleDao_Impl scheduleDao_Impl, int kind) {
        this.kind = kind;
        this.id = id;
        this.dao = scheduleDao_Impl;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        // Unlike the other callbacks, the scope cast sits inside each branch; both branches
        // perform it, so a wrong argument still throws.
        switch (this.kind) {
            case 0:
                DatabaseTransactionScope db = (DatabaseTransactionScope) obj;
                return ScheduleDao_Impl.runGetDailySchedule$lambda$0(this.id, this.dao, db);
            // Any kind except 0 comes here.
            default:
                return ScheduleDao_Impl.observeByLabelRemote$lambda$0(this.id, this.dao, (DatabaseTransactionScope) obj);
        }
    }
}
