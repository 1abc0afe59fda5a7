/*
 * Binds a JobDao_Impl and one JobEntity to a Callback that writes within the
 * DatabaseTransactionScope supplied to invoke. Kind 0 inserts the job, 1 inserts a job label, and
 * any other kind upserts a job label. All three branches take the JobEntity as is.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.JobDao_Impl;
import ai.taldatec.app.data.local.entities.job.JobEntity;
import database.DatabaseTransactionScope;

public final class JobEntityCallback implements functions.Callback {
    public final int kind;
    public final JobDao_Impl dao;
    /**
     * The same entity goes to whichever of the three helpers the kind selects.
     */
    public final JobEntity entity;

    public JobEntityCallback(JobDao_Impl jobDao_Impl, JobEntity jobEntity, int kind) {
        this.kind = kind;
        this.dao = jobDao_Impl;
        this.entity = jobEntity;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        DatabaseTransactionScope db = (DatabaseTransactionScope) obj;
        switch (kind) {
            case 0:
                return JobDao_Impl.insertJob$lambda$0(this.dao, this.entity, db);
            case 1:
                return JobDao_Impl.insertJobLabel$lambda$0(this.dao, this.entity, db);
            default:
                // Reached for 2 and any other unlisted kind.
                return JobDao_Impl.upsertJobLabel$lambda$0(this.dao, this.entity, db);
        }
    }
}
