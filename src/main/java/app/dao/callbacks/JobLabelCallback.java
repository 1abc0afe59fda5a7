/*
 * Wraps a JobDao_Impl and one JobLabelEntity as a Callback that runs in the
 * DatabaseTransactionScope passed to invoke. Kind 0 upserts a job, 1 deletes a job, and any other
 * kind takes the upsert-all-jobs branch. Each branch receives the single label entity.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.JobDao_Impl;
import ai.taldatec.app.data.local.entities.job.JobLabelEntity;
import database.DatabaseTransactionScope;

public final class JobLabelCallback implements functions.Callback {
    public final int kind;
    public final JobDao_Impl dao;
    public final JobLabelEntity entity;

    public JobLabelCallback(JobDao_Impl jobDao_Impl, JobLabelEntity jobLabelEntity, int kind) {
        this.kind = kind;
        this.dao = jobDao_Impl;
        this.entity = jobLabelEntity;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // Cast before the switch, so a wrong argument type fails whatever the kind.
        DatabaseTransactionScope database = (DatabaseTransactionScope) obj;
        switch (kind) {
            case 0:
                return JobDao_Impl.upsertJob$lambda$0(this.dao, this.entity, database);
            case 1:
                return JobDao_Impl.deleteJob$lambda$0(this.dao, this.entity, database);
            // Every kind other than 0 and 1 comes here.
            default:
                return JobDao_Impl.upsertAllJobs$lambda$0(this.dao, this.entity, database);
        }
    }
}
