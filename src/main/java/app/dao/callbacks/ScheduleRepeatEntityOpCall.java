/*
 * Holds one schedule repeat entity with ScheduleDao_Impl. Once invoke is handed a transaction
 * scope, it deletes, inserts or updates that entity through the DAO's static helpers and returns
 * their result.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.ScheduleDao_Impl;
import ai.taldatec.app.data.local.entities.schedule.ScheduleRepeatEntity;

import database.DatabaseTransactionScope;

public final class ScheduleRepeatEntityOpCall implements functions.Callback {
    /**
     * 0 deletes, 1 inserts, and any other value updates, unlike the block callbacks where 0
     * inserts. For example, kind 2 calls updateScheduleRepeat.
     */
    public final int kind;
    public final ScheduleDao_Impl scheduleDao;
    public final ScheduleRepeatEntity repeatEntity;

    public ScheduleRepeatEntityOpCall(ScheduleDao_Impl scheduleDao, ScheduleRepeatEntity repeatEntity, int kind) {
        this.kind = kind;
        this.scheduleDao = scheduleDao;
        this.repeatEntity = repeatEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ScheduleDao_Impl scheduleDao = this.scheduleDao;
                ScheduleRepeatEntity repeatEntity = this.repeatEntity;
                // obj must be a DatabaseTransactionScope; otherwise this cast throws
                // ClassCastException before any DAO call.
                return ScheduleDao_Impl.deleteScheduleRepeat(scheduleDao, repeatEntity, (DatabaseTransactionScope) obj);
            }
            case 1: {
                ScheduleDao_Impl scheduleDao = this.scheduleDao;
                ScheduleRepeatEntity repeatEntity = this.repeatEntity;
                return ScheduleDao_Impl.insertScheduleRepeat(scheduleDao, repeatEntity, (DatabaseTransactionScope) obj);
            }
            default: {
                ScheduleDao_Impl scheduleDao = this.scheduleDao;
                ScheduleRepeatEntity repeatEntity = this.repeatEntity;
                return ScheduleDao_Impl.updateScheduleRepeat(scheduleDao, repeatEntity, (DatabaseTransactionScope) obj);
            }
        }
    }
}
