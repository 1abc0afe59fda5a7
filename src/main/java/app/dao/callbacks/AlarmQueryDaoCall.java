/*
 * Always forwards to AlarmDao_Impl.claimForQueueSql. Unlike the sibling callbacks, $kind here
 * selects no branch; it is passed as that method's first value, followed by the two times, the id
 * and the u4.a_2 argument.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.AlarmDao_Impl;

public final class AlarmQueryDaoCall implements Y7.b_2 {
    public final int $id;
    public final int $kind;
    public final long $nowMs;
    public final long $staleMs;

    public AlarmQueryDaoCall(int i, int i2, long j, long j2) {
        this.$kind = i;
        this.$nowMs = j;
        this.$staleMs = j2;
        this.$id = i2;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int alarmId = this.$id;
        return AlarmDao_Impl.claimForQueueSql(this.$kind, this.$nowMs, this.$staleMs, alarmId, (u4.a_2) obj);
    }
}
