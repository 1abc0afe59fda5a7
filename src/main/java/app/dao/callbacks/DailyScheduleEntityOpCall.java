/*
 * Wraps one daily schedule entity and ScheduleDao_Impl so that invoke, given a transaction scope,
 * inserts, deletes or updates that entity through the DAO's static helpers and returns their
 * result.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.ScheduleDao_Impl;
import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity;

import database.DatabaseTransactionScope;

public final class DailyScheduleEntityOpCall implements functions.Callback {
    /**
     * Here 1 means delete and the default means update. In the block callbacks, 1 updates and the
     * default deletes, so kind values cannot be reused across these classes.
     */
    public final int kind;
    public final ScheduleDao_Impl scheduleDao;
    public final DailyScheduleEntity dailySchedule;

    public DailyScheduleEntityOpCall(ScheduleDao_Impl scheduleDao, DailyScheduleEntity dailySchedule, int kind) {
        this.kind = kind;
        this.scheduleDao = scheduleDao;
        this.dailySchedule = dailySchedule;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ScheduleDao_Impl scheduleDao = this.scheduleDao;
                DailyScheduleEntity dailyScheduleEntity = this.dailySchedule;
                // Kind 0 inserts the entity. The scope cast throws ClassCastException on any other
                // argument type.
                return ScheduleDao_Impl.insertDailySchedule(scheduleDao, dailyScheduleEntity, (DatabaseTransactionScope) obj);
            }
            case 1: {
                ScheduleDao_Impl scheduleDao = this.scheduleDao;
                DailyScheduleEntity dailyScheduleEntity = this.dailySchedule;
                return ScheduleDao_Impl.deleteDailySchedule(scheduleDao, dailyScheduleEntity, (DatabaseTransactionScope) obj);
            }
            default: {
                ScheduleDao_Impl scheduleDao = this.scheduleDao;
                DailyScheduleEntity dailyScheduleEntity = this.dailySchedule;
                return ScheduleDao_Impl.updateDailySchedule(scheduleDao, dailyScheduleEntity, (DatabaseTransactionScope) obj);
            }
        }
    }
}
