/*
 * Carries a filter string, a status list, an int type filter and a soft-delete flag. On invoke it
 * hands them, with the u4.a_2 argument, to runGetCountsByStatus when $kind is 0 and to
 * runGetAllCount for any other kind.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.JobDao_Impl;

import java.util.List;

public final class JobStringListDaoCall implements Y7.b_2 {
    public final int $kind;
    public final List $statuses;
    public final boolean $includeSoftDeleted;
    public final int $typeFilter;
    public final String $customFilter;

    /**
     * Kind is the last argument; the other four are stored in the order both static targets take
     * them.
     */
    public JobStringListDaoCall(String str, List list, int i, boolean z, int i2) {
        this.$kind = i2;
        this.$customFilter = str;
        this.$statuses = list;
        this.$typeFilter = i;
        this.$includeSoftDeleted = z;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        u4.a_2 databaseTransactionScope = (u4.a_2) obj;
        switch (i) {
            case 0:
                return JobDao_Impl.runGetCountsByStatus(this.$customFilter, this.$statuses, this.$typeFilter, this.$includeSoftDeleted, databaseTransactionScope);
            default:
                return JobDao_Impl.runGetAllCount(this.$customFilter, this.$statuses, this.$typeFilter, this.$includeSoftDeleted, databaseTransactionScope);
        }
    }
}
