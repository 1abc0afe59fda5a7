/*
 * Defers one ScheduleEntity write on a ScheduleDao_Impl until a DatabaseTransactionScope arrives
 * through invoke. Kind 0 updates, 1 inserts and the default deletes. The helper's result goes back
 * unchanged.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.ScheduleDao_Impl;
import ai.taldatec.app.data.local.entities.schedule.ScheduleEntity;
import database.DatabaseTransactionScope;

public final class ScheduleEntityCallback implements functions.Callback {
    /**
     * Fixed for the instance's lifetime; it picks one of three write helpers.
     */
    public final int kind;
    public final ScheduleDao_Impl dao;
    public final ScheduleEntity entity;

    public ScheduleEntityCallback(ScheduleDao_Impl scheduleDao_Impl, ScheduleEntity scheduleEntity, int kind) {
        this.kind = kind;
        this.dao = scheduleDao_Impl;
        this.entity = scheduleEntity;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // Casting first makes a wrong argument throw before any branch is taken.
        DatabaseTransactionScope database = (DatabaseTransactionScope) obj;
        switch (kind) {
            case 0:
                return ScheduleDao_Impl.updateSchedule$lambda$0(this.dao, this.entity, database);
            case 1:
                return ScheduleDao_Impl.insertSchedule$lambda$0(this.dao, this.entity, database);
            // All kinds other than 0 and 1 delete.
            default:
                return ScheduleDao_Impl.deleteSchedule$lambda$0(this.dao, this.entity, database);
        }
    }
}
