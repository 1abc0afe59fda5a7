/*
 * Bundles an ActivityEventDao_Impl and a captured u4.a_2 so that a later invoke, given an R2.i,
 * runs one of nineteen static ActivityEventDao_Impl fetch methods. The integer $kind picks the
 * method. The dao and the stored u4.a_2 are always the first two arguments, and the invoke
 * argument is the third. All fields are final, so an instance always runs the same fetch with the
 * same inputs.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.ActivityEventDao_Impl;

public final class ActivityEventDaoCall implements Y7.b_2 {
    public final int $kind;
    public final ActivityEventDao_Impl dao;
    /**
     * Captured at construction rather than taken from invoke, so every invoke of this instance
     * reuses the same u4.a_2.
     */
    public final u4.a_2 context;

    /**
     * The kind comes first here, while ActionTypeDaoCall takes it last, so callers must order
     * arguments as (kind, dao, u4.a_2).
     */
    public ActivityEventDaoCall(int i, ActivityEventDao_Impl activityEventDao_Impl, u4.a_2 databaseTransactionScope) {
        this.$kind = i;
        this.dao = activityEventDao_Impl;
        this.context = databaseTransactionScope;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        // invoke's own argument is cast to R2.i, not to u4.a_2 as in the entity callbacks; any
        // other type raises ClassCastException.
        R2.i continuation2 = (R2.i) obj;
        switch (i) {
            case 0:
                return ActivityEventDao_Impl.fetchBucketCategories(this.dao, this.context, continuation2);
            case 1:
                return ActivityEventDao_Impl.fetchBucketMessages(this.dao, this.context, continuation2);
            case 2:
                return ActivityEventDao_Impl.fetchChannelTypes(this.dao, this.context, continuation2);
            case 3:
                return ActivityEventDao_Impl.fetchJobs(this.dao, this.context, continuation2);
            case 4:
                return ActivityEventDao_Impl.fetchBuckets(this.dao, this.context, continuation2);
            case 5:
                return ActivityEventDao_Impl.fetchScheduleModels(this.dao, this.context, continuation2);
            case 6:
                return ActivityEventDao_Impl.fetchJobRecipients(this.dao, this.context, continuation2);
            case 7:
                return ActivityEventDao_Impl.fetchActionTypes(this.dao, this.context, continuation2);
            case 8:
                return ActivityEventDao_Impl.fetchTasks(this.dao, this.context, continuation2);
            case 9:
                return ActivityEventDao_Impl.fetchRecipientGroups(this.dao, this.context, continuation2);
            case 10:
                return ActivityEventDao_Impl.fetchLabels(this.dao, this.context, continuation2);
            case 11:
                return ActivityEventDao_Impl.fetchChannelConfigs(this.dao, this.context, continuation2);
            case 12:
                return ActivityEventDao_Impl.fetchDailySchedules(this.dao, this.context, continuation2);
            case 13:
                return ActivityEventDao_Impl.fetchScheduleRepeats(this.dao, this.context, continuation2);
            case 14:
                return ActivityEventDao_Impl.fetchRecipientModels(this.dao, this.context, continuation2);
            case 15:
                return ActivityEventDao_Impl.fetchTaskConfigs(this.dao, this.context, continuation2);
            case 16:
                return ActivityEventDao_Impl.fetchRecipientEntities(this.dao, this.context, continuation2);
            case 17:
                return ActivityEventDao_Impl.fetchAttachments(this.dao, this.context, continuation2);
            // Covers 18 and every value outside 0 to 17, negatives included, so an out-of-range
            // kind runs fetchJobConfigs instead of failing.
            default:
                return ActivityEventDao_Impl.fetchJobConfigs(this.dao, this.context, continuation2);
        }
    }
}
