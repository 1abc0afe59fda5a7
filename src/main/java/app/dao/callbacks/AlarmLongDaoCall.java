/*
 * Stores an int id, a millisecond time and a kind. On invoke it sends id, time and the u4.a_2
 * argument to AlarmDao_Impl.clearJobAlarmsSql for kind 0, to AlarmDao_Impl.countPendingAlarmsSql
 * for kind 1, and to ExecutionDao_Impl.deleteOldFinishedOn for any other kind.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.AlarmDao_Impl;
import ai.taldatec.app.data.local.dao.ExecutionDao_Impl;

public final class AlarmLongDaoCall implements Y7.b_2 {
    public final int $id;
    public final int $kind;
    public final long $nowMs;

    /**
     * Argument order is (id, kind, time): the second int is the kind, so swapping the two ints
     * selects a different query.
     */
    public AlarmLongDaoCall(int i, int i2, long j) {
        this.$kind = i2;
        this.$nowMs = j;
        this.$id = i;
    }

    // Selects the ExecutionDao_Impl branch.
    public AlarmLongDaoCall(int i, long j) {
        this.$kind = 2;
        this.$id = i;
        this.$nowMs = j;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        u4.a_2 databaseTransactionScope = (u4.a_2) obj;
        switch (i) {
            case 0:
                return AlarmDao_Impl.clearJobAlarmsSql(this.$id, this.$nowMs, databaseTransactionScope);
            case 1:
                return AlarmDao_Impl.countPendingAlarmsSql(this.$id, this.$nowMs, databaseTransactionScope);
            default:
                return ExecutionDao_Impl.deleteOldFinishedOn(this.$id, this.$nowMs, databaseTransactionScope);
        }
    }
}
