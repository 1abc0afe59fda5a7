/*
 * Applies a bulk job-side write for one List, bound at construction, inside the
 * DatabaseTransactionScope passed to invoke. Kinds 0 to 6 each select an insert-all or delete-all
 * helper for jobs, task models, job labels or job configs. Any other kind deletes all job configs.
 * The list object itself is passed on, not a copy made here.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.JobDao_Impl;
import database.DatabaseTransactionScope;

import java.util.List;

public final class JobListCallback implements functions.Callback {
    public final int kind;
    public final JobDao_Impl dao;
    /**
     * Raw List, so the element type is not checked here; it must suit the helper the kind selects.
     */
    public final List ids;

    public JobListCallback(JobDao_Impl jobDao_Impl, List list, int kind) {
        this.kind = kind;
        this.dao = jobDao_Impl;
        this.ids = list;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        DatabaseTransactionScope db = (DatabaseTransactionScope) obj;
        switch (kind) {
            // Inserts and deletes are interleaved in the numbering, for example 0 inserts jobs and
            // 6 deletes them, so the number does not tell insert from delete.
            case 0:
                return JobDao_Impl.insertAllJobs$lambda$0(this.dao, this.ids, db);
            case 1:
                return JobDao_Impl.insertAllTaskModels$lambda$0(this.dao, this.ids, db);
            case 2:
                return JobDao_Impl.insertAllJobLabel$lambda$0(this.dao, this.ids, db);
            case 3:
                return JobDao_Impl.deleteAllTaskModels$lambda$0(this.dao, this.ids, db);
            case 4:
                return JobDao_Impl.deleteAllJobLabel$lambda$0(this.dao, this.ids, db);
            case 5:
                return JobDao_Impl.insertAllJobConfigs$lambda$0(this.dao, this.ids, db);
            case 6:
                return JobDao_Impl.deleteAllJobs$lambda$0(this.dao, this.ids, db);
            // Catch-all: 7 and any value outside 0 to 6 delete all job configs.
            default:
                return JobDao_Impl.deleteAllJobConfigs$lambda$0(this.dao, this.ids, db);
        }
    }
}
