/*
 * Packs an int, a long and a DAO or a string so that one callback type can do one of three things,
 * each with the transaction scope passed to invoke. It can run an alarm status query, mark an
 * execution finished, or query pending schedules before a time.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.AlarmDao_Impl;
import ai.taldatec.app.data.local.dao.ExecutionDao_Impl;
import ai.taldatec.app.data.local.dao.ScheduleDao_Impl;

import database.DatabaseTransactionScope;

public final class MultiDaoCall implements functions.Callback {
    public final int kind;

    public final int intArg;

    public final long longArg;

    /**
     * Typed as Object because it holds a DAO or a String, depending on kind.
     */
    public final Object daoArg;

    // kind 1: ExecutionDao_Impl call with a string argument
    public MultiDaoCall(int intArg, long longArg, String text) {
        this.kind = 1;
        this.intArg = intArg; this.longArg = longArg; this.daoArg = text;
    }

    // kind 0 (AlarmDao_Impl) and kind 2 (ScheduleDao_Impl): (dao, int arg, kind, long arg)
    public MultiDaoCall(Object dao, int arg, int kind, long limit) {
        this.kind = kind; this.longArg = limit; this.intArg = arg; this.daoArg = dao;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return AlarmDao_Impl.queryAlarmsByStatusSql(this.longArg, this.intArg, (AlarmDao_Impl) this.daoArg, (DatabaseTransactionScope) obj);
            case 1:
                return ExecutionDao_Impl.markFinishedOn((String) this.daoArg, this.intArg, this.longArg, (DatabaseTransactionScope) obj);
            default:
                return ScheduleDao_Impl.queryPendingSchedulesBefore(this.longArg, this.intArg, (ScheduleDao_Impl) this.daoArg, (DatabaseTransactionScope) obj);
        }
    }
}
