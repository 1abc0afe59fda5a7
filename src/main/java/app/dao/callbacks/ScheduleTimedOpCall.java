/*
 * Captures a timestamp, a boolean, two ints and ScheduleDao_Impl so that invoke can run one of
 * three daily schedule queries in the transaction scope it receives. Kind 0 runs
 * queryDailyScheduleByDayInYear, kind 1 runs queryDailySchedulesForTimestamp, and every other kind
 * runs queryJobDailySchedulesDesc.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.ScheduleDao_Impl;

import database.DatabaseTransactionScope;

public final class ScheduleTimedOpCall implements functions.Callback {
    public final int kind;
    public final long timestamp;
    public final boolean flag;
    public final int firstInt;
    public final int secondInt;
    public final ScheduleDao_Impl scheduleDao;

    /**
     * The DAO comes fifth and kind last. Kind only selects the query and is not forwarded.
     */
    public ScheduleTimedOpCall(long timestamp, boolean flag, int firstInt, int secondInt, ScheduleDao_Impl scheduleDao, int kind) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.flag = flag;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.scheduleDao = scheduleDao;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ScheduleDao_Impl scheduleDao = this.scheduleDao;
                // The scope is cast first in each branch, so a wrong argument type throws
                // ClassCastException before any field is read or the DAO is called.
                DatabaseTransactionScope scope = (DatabaseTransactionScope) obj;
                long timestamp = this.timestamp;
                boolean flag = this.flag;
                int firstInt = this.firstInt;
                int secondInt = this.secondInt;
                // Unlike the entity callbacks, the DAO is passed after the four values, just ahead
                // of the scope, matching the helper's parameter order.
                return ScheduleDao_Impl.queryDailyScheduleByDayInYear(timestamp, flag, firstInt, secondInt, scheduleDao, scope);
            }
            case 1: {
                ScheduleDao_Impl scheduleDao = this.scheduleDao;
                DatabaseTransactionScope scope = (DatabaseTransactionScope) obj;
                long timestamp = this.timestamp;
                boolean flag = this.flag;
                int firstInt = this.firstInt;
                int secondInt = this.secondInt;
                return ScheduleDao_Impl.queryDailySchedulesForTimestamp(timestamp, flag, firstInt, secondInt, scheduleDao, scope);
            }
            default: {
                ScheduleDao_Impl scheduleDao = this.scheduleDao;
                DatabaseTransactionScope scope = (DatabaseTransactionScope) obj;
                long timestamp = this.timestamp;
                boolean flag = this.flag;
                int firstInt = this.firstInt;
                int secondInt = this.secondInt;
                return ScheduleDao_Impl.queryJobDailySchedulesDesc(timestamp, flag, firstInt, secondInt, scheduleDao, scope);
            }
        }
    }
}
