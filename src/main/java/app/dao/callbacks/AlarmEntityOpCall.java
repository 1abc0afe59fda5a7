/*
 * Wraps one alarm entity and its DAO so that a later call with a transaction scope runs one of
 * three AlarmDao_Impl actions on that entity. The kind fixed at construction picks the action: 0
 * updates, 1 inserts and returns the result of insertAlarmReturningId, and any other value
 * deletes.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.AlarmDao_Impl;
import ai.taldatec.app.data.local.entities.alarm.AlarmEntity;

import database.DatabaseTransactionScope;

public final class AlarmEntityOpCall implements functions.Callback {
    /**
     * Selects the action in invoke. Values other than 0 and 1, including negatives, all fall
     * through to the delete branch.
     */
    public final int kind;
    public final AlarmDao_Impl alarmDao;
    public final AlarmEntity alarmEntity;

    public AlarmEntityOpCall(AlarmDao_Impl alarmDao, AlarmEntity alarmEntity, int kind) {
        this.kind = kind;
        this.alarmDao = alarmDao;
        this.alarmEntity = alarmEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                AlarmDao_Impl alarmDao = this.alarmDao;
                AlarmEntity alarmEntity = this.alarmEntity;
                return AlarmDao_Impl.updateAlarmAction(alarmDao, alarmEntity, (DatabaseTransactionScope) obj);
            }
            case 1: {
                AlarmDao_Impl alarmDao = this.alarmDao;
                AlarmEntity alarmEntity = this.alarmEntity;
                return AlarmDao_Impl.insertAlarmReturningId(alarmDao, alarmEntity, (DatabaseTransactionScope) obj);
            }
            default: {
                AlarmDao_Impl alarmDao = this.alarmDao;
                AlarmEntity alarmEntity = this.alarmEntity;
                return AlarmDao_Impl.deleteAlarmAction(alarmDao, alarmEntity, (DatabaseTransactionScope) obj);
            }
        }
    }
}
