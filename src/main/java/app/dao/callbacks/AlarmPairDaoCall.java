/*
 * Carries two longs and sends them, with the u4.a_2 argument, to
 * AlarmDao_Impl.findExistingAlarmIdSql when $kind is 0, or to
 * JobPassTokenDao_Impl.consumeIfUnusedStatement for any other kind.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.AlarmDao_Impl;
import ai.taldatec.app.data.local.dao.JobPassTokenDao_Impl;

public final class AlarmPairDaoCall implements Y7.b_2 {
    public final int $kind;
    public final long $nowMs;
    public final long $requestCode;

    /**
     * The first long becomes $requestCode and the second $nowMs, which matches the argument order
     * of both static targets.
     */
    public AlarmPairDaoCall(long j, long j2, int i) {
        this.$kind = i;
        this.$requestCode = j;
        this.$nowMs = j2;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        u4.a_2 databaseTransactionScope = (u4.a_2) obj;
        switch (i) {
            case 0:
                return AlarmDao_Impl.findExistingAlarmIdSql(this.$requestCode, this.$nowMs, databaseTransactionScope);
            default:
                return JobPassTokenDao_Impl.consumeIfUnusedStatement(this.$requestCode, this.$nowMs, databaseTransactionScope);
        }
    }
}
