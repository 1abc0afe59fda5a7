/*
 * Always calls JobDao_Impl.runUpdateStatusIn with the stored status string, int, time and id list,
 * plus the invoke argument cast to u4.a_2.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.JobDao_Impl;

import java.util.List;

public final class JobIdListDaoCall implements Y7.b_2 {
    public final List $ids;
    public final long $nowMs;
    public final String $status;
    public final int $toType;

    /**
     * The list is kept by reference, so the ids used are whatever it holds when invoke runs.
     */
    public JobIdListDaoCall(int i, long j, String customStatus, List ids) {
        this.$status = customStatus;
        this.$toType = i;
        this.$nowMs = j;
        this.$ids = ids;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        List ids = this.$ids;
        u4.a_2 databaseTransactionScope = (u4.a_2) obj;
        return JobDao_Impl.runUpdateStatusIn(this.$status, this.$toType, this.$nowMs, ids, databaseTransactionScope);
    }
}
