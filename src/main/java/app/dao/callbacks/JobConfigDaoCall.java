/*
 * Forwards a JobDao_Impl and a JobConfigEntity, with the invoke argument cast to u4.a_2, to
 * runInsertJobConfig for kind 0, runUpdateJobConfig for kind 1 and runDeleteJobConfig for every
 * other value.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.JobDao_Impl;
import ai.taldatec.app.data.local.entities.job.JobConfigEntity;

public final class JobConfigDaoCall implements Y7.b_2 {
    public final int $kind;
    public final JobDao_Impl dao;
    public final JobConfigEntity config;

    public JobConfigDaoCall(JobDao_Impl jobDao_Impl, JobConfigEntity jobConfigEntity, int i) {
        this.$kind = i;
        this.dao = jobDao_Impl;
        this.config = jobConfigEntity;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        u4.a_2 databaseTransactionScope = (u4.a_2) obj;
        switch (i) {
            case 0:
                return JobDao_Impl.runInsertJobConfig(this.dao, this.config, databaseTransactionScope);
            case 1:
                return JobDao_Impl.runUpdateJobConfig(this.dao, this.config, databaseTransactionScope);
            // Any kind other than 0 or 1, negatives included, reaches this delete call; no code is
            // rejected.
            default:
                return JobDao_Impl.runDeleteJobConfig(this.dao, this.config, databaseTransactionScope);
        }
    }
}
