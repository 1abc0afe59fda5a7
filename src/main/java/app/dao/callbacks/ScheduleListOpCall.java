/*
 * Runs one of five list operations of ScheduleDao_Impl inside the transaction scope given to
 * invoke, passing the stored DAO and list. The kind set at construction picks one of five:
 * inserting daily schedules, inserting schedules, deleting schedules, deleting schedule repeats,
 * or deleting daily schedules.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.ScheduleDao_Impl;

import database.DatabaseTransactionScope;

import java.util.List;

public final class ScheduleListOpCall implements functions.Callback {
    public final int kind;
    public final ScheduleDao_Impl scheduleDao;
    /**
     * Shared by all five branches. The helpers receive the same reference, so its contents are
     * read when invoke runs, not when the callback is built.
     */
    public final List schedules;

    public ScheduleListOpCall(ScheduleDao_Impl scheduleDao, List schedules, int kind) {
        this.kind = kind;
        this.scheduleDao = scheduleDao;
        this.schedules = schedules;
    }

    @Override
    public final Object invoke(Object obj) {
        // 0 calls insertDailySchedulesList, 1 insertAllSchedules, 2 runDeleteAll and 3
        // deleteScheduleRepeats. Any other value, for example 4 or -1, reaches
        // deleteDailySchedulesList.
        switch (this.kind) {
            case 0: {
                ScheduleDao_Impl scheduleDao = this.scheduleDao;
                List list = this.schedules;
                return ScheduleDao_Impl.insertDailySchedulesList(scheduleDao, list, (DatabaseTransactionScope) obj);
            }
            case 1: {
                ScheduleDao_Impl scheduleDao = this.scheduleDao;
                List list = this.schedules;
                return ScheduleDao_Impl.insertAllSchedules(scheduleDao, list, (DatabaseTransactionScope) obj);
            }
            case 2: {
                ScheduleDao_Impl scheduleDao = this.scheduleDao;
                List list = this.schedules;
                return ScheduleDao_Impl.runDeleteAll(scheduleDao, list, (DatabaseTransactionScope) obj);
            }
            case 3: {
                ScheduleDao_Impl scheduleDao = this.scheduleDao;
                List list = this.schedules;
                return ScheduleDao_Impl.deleteScheduleRepeats(scheduleDao, list, (DatabaseTransactionScope) obj);
            }
            default: {
                ScheduleDao_Impl scheduleDao = this.scheduleDao;
                List list = this.schedules;
                return ScheduleDao_Impl.deleteDailySchedulesList(scheduleDao, list, (DatabaseTransactionScope) obj);
            }
        }
    }
}
