/*
 * Dispatches one of eighteen job-related fetch helpers on a JobDao_Impl. The
 * DatabaseTransactionScope is fixed at construction and the Continuation2 is supplied per invoke.
 * Each fetch is chosen by kind: labels, task configs, job configs, buckets, channel types,
 * schedule repeats, schedules, channel configs, bucket categories, recipients, daily schedules,
 * related rows, task models, job recipients, recipient models, bucket messages and recipient
 * groups for 0 to 16. Any other kind fetches action types.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.JobDao_Impl;
import continuation.Continuation2;
import database.DatabaseTransactionScope;

public final class JobQueryCallback implements functions.Callback {
    public final int kind;
    public final JobDao_Impl dao;
    /**
     * Captured once and reused on every invoke; this callback never receives a scope as its
     * argument.
     */
    public final DatabaseTransactionScope query;

    public JobQueryCallback(JobDao_Impl jobDao_Impl, DatabaseTransactionScope databaseTransactionScope, int kind) {
        this.kind = kind;
        this.dao = jobDao_Impl;
        this.query = databaseTransactionScope;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // ClassCastException if the argument is not a Continuation2.
        Continuation2 continuation = (Continuation2) obj;
        switch (kind) {
            // Kinds 0 to 2 cover labels and configs, 3 to 8 buckets, channels and schedules with
            // their related settings, and 9 to 16 recipients, models and messages.
            case 0:
                return JobDao_Impl.runFetchLabels$lambda$0(this.dao, this.query, continuation);
            case 1:
                return JobDao_Impl.runFetchTaskConfigs$lambda$0(this.dao, this.query, continuation);
            case 2:
                return JobDao_Impl.runFetchJobConfigs$lambda$0(this.dao, this.query, continuation);
            case 3:
                return JobDao_Impl.runFetchBuckets$lambda$0(this.dao, this.query, continuation);
            case 4:
                return JobDao_Impl.runFetchChannelTypes$lambda$0(this.dao, this.query, continuation);
            case 5:
                return JobDao_Impl.runFetchScheduleRepeats$lambda$0(this.dao, this.query, continuation);
            case 6:
                return JobDao_Impl.runFetchSchedules$lambda$0(this.dao, this.query, continuation);
            case 7:
                return JobDao_Impl.runFetchChannelConfigs$lambda$0(this.dao, this.query, continuation);
            case 8:
                return JobDao_Impl.runFetchBucketCategories$lambda$0(this.dao, this.query, continuation);
            case 9:
                // Recipients (9), job recipients (13), recipient models (14) and recipient groups
                // (16) are separate helpers, so changing one kind number does not affect the
                // others.
                return JobDao_Impl.runFetchRecipients$lambda$0(this.dao, this.query, continuation);
            case 10:
                return JobDao_Impl.runFetchDailySchedules$lambda$0(this.dao, this.query, continuation);
            case 11:
                return JobDao_Impl.runFetchRelatedRows$lambda$0(this.dao, this.query, continuation);
            case 12:
                return JobDao_Impl.runFetchTaskModels$lambda$0(this.dao, this.query, continuation);
            case 13:
                return JobDao_Impl.runFetchJobRecipients$lambda$0(this.dao, this.query, continuation);
            case 14:
                return JobDao_Impl.runFetchRecipientModels$lambda$0(this.dao, this.query, continuation);
            case 15:
                return JobDao_Impl.runFetchBucketMessages$lambda$0(this.dao, this.query, continuation);
            // 16 is the highest explicit case; anything past it, or negative, reaches the default.
            case 16:
                return JobDao_Impl.runFetchRecipientGroups$lambda$0(this.dao, this.query, continuation);
            default:
                // Action types are returned for every unlisted kind, so a kind out of range still
                // yields a fetch and raises no error.
                return JobDao_Impl.runFetchActionTypes$lambda$0(this.dao, this.query, continuation);
        }
    }
}
