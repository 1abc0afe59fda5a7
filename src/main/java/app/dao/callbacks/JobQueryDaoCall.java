/*
 * Captures a full set of job query options and a JobDao_Impl. On invoke it passes all of them,
 * with the u4.a_2 argument, to runGetAllQuery when $kind is 0 and to runAllLiveQuery otherwise.
 * Both branches send the same values in the same order, so only the target method differs.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.JobDao_Impl;

import java.util.List;

public final class JobQueryDaoCall implements Y7.b_2 {
    public final int $kind;
    public final JobDao_Impl dao;
    public final int limit;
    public final int offset;
    public final List statuses;
    public final String customFilter;
    public final boolean includeSoftDeleted;
    public final int typeFilter;
    public final boolean ascending;

    /**
     * Constructor order differs from field order: offset comes before limit, and the dao and kind
     * come last. Because offset and limit are both int, swapping them still compiles but sends
     * each value into the other's place.
     */
    public JobQueryDaoCall(String str, List list, int i, boolean z, boolean z2, int i2, int i3, JobDao_Impl jobDao_Impl, int i4) {
        this.$kind = i4;
        this.customFilter = str;
        this.statuses = list;
        this.typeFilter = i;
        this.includeSoftDeleted = z;
        this.ascending = z2;
        this.offset = i2;
        this.limit = i3;
        this.dao = jobDao_Impl;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        switch (this.$kind) {
            case 0:
                JobDao_Impl jobDao_Impl = this.dao;
                u4.a_2 databaseTransactionScope = (u4.a_2) obj;
                return JobDao_Impl.runGetAllQuery(this.customFilter, this.statuses, this.typeFilter, this.includeSoftDeleted, this.ascending, this.offset, this.limit, jobDao_Impl, databaseTransactionScope);
            default:
                JobDao_Impl jobDao_Impl2 = this.dao;
                u4.a_2 databaseTransactionScope2 = (u4.a_2) obj;
                return JobDao_Impl.runAllLiveQuery(this.customFilter, this.statuses, this.typeFilter, this.includeSoftDeleted, this.ascending, this.offset, this.limit, jobDao_Impl2, databaseTransactionScope2);
        }
    }
}
