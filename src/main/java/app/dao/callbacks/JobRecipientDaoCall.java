/*
 * Forwards a JobDao_Impl and a JobRecipientEntity, with the invoke argument cast to u4.a_2, to
 * runDeleteJobRecipient for kind 0, runUpdateJobRecipient for kind 1 and runInsertJobRecipient for
 * any other kind.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.JobDao_Impl;
import ai.taldatec.app.data.local.entities.job.JobRecipientEntity;

public final class JobRecipientDaoCall implements Y7.b_2 {
    public final int $kind;
    public final JobDao_Impl dao;
    public final JobRecipientEntity recipient;

    /**
     * Codes match ChannelConfigDaoCall (0 delete, 1 update, others insert) but not
     * JobConfigDaoCall, which puts insert at 0.
     */
    public JobRecipientDaoCall(JobDao_Impl jobDao_Impl, JobRecipientEntity jobRecipientEntity, int i) {
        this.$kind = i;
        this.dao = jobDao_Impl;
        this.recipient = jobRecipientEntity;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        u4.a_2 databaseTransactionScope = (u4.a_2) obj;
        switch (i) {
            case 0:
                return JobDao_Impl.runDeleteJobRecipient(this.dao, this.recipient, databaseTransactionScope);
            case 1:
                return JobDao_Impl.runUpdateJobRecipient(this.dao, this.recipient, databaseTransactionScope);
            default:
                return JobDao_Impl.runInsertJobRecipient(this.dao, this.recipient, databaseTransactionScope);
        }
    }
}
