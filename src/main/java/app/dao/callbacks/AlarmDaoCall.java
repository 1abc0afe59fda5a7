/*
 * Pairs an AlarmDao_Impl with a captured u4.a_2. When invoked with an R2.i, it runs one of twenty
 * static AlarmDao_Impl fetch…Action methods chosen by $kind. The dao and the stored u4.a_2 are the
 * first two arguments and the invoke argument is the third. Because every field is final, one
 * instance always performs the same call.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.AlarmDao_Impl;

public final class AlarmDaoCall implements Y7.b_2 {
    public final int $kind;
    public final AlarmDao_Impl dao;
    public final u4.a_2 context;

    /**
     * Kind is the last parameter here but the first in ActivityEventDaoCall. The codes also differ
     * between the two classes: 2 means fetchLabelsAction here and fetchChannelTypes there.
     */
    public AlarmDaoCall(AlarmDao_Impl alarmDao_Impl, u4.a_2 databaseTransactionScope, int i) {
        this.$kind = i;
        this.dao = alarmDao_Impl;
        this.context = databaseTransactionScope;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        // A value of another type raises ClassCastException before any DAO method runs.
        R2.i continuation2 = (R2.i) obj;
        switch (i) {
            case 0:
                return AlarmDao_Impl.fetchBucketModelsAction(this.dao, this.context, continuation2);
            case 1:
                return AlarmDao_Impl.fetchRecipientsAction(this.dao, this.context, continuation2);
            case 2:
                return AlarmDao_Impl.fetchLabelsAction(this.dao, this.context, continuation2);
            case 3:
                return AlarmDao_Impl.fetchRecipientModelsAction(this.dao, this.context, continuation2);
            case 4:
                return AlarmDao_Impl.fetchDailySchedulesAction(this.dao, this.context, continuation2);
            case 5:
                return AlarmDao_Impl.fetchTaskModelsAction(this.dao, this.context, continuation2);
            case 6:
                return AlarmDao_Impl.fetchChannelTypesAction(this.dao, this.context, continuation2);
            case 7:
                return AlarmDao_Impl.fetchBucketCategoriesAction(this.dao, this.context, continuation2);
            case 8:
                return AlarmDao_Impl.fetchJobModelsAction(this.dao, this.context, continuation2);
            case 9:
                return AlarmDao_Impl.fetchDailySchedulesByIdAction(this.dao, this.context, continuation2);
            case 10:
                return AlarmDao_Impl.fetchSchedulesAction(this.dao, this.context, continuation2);
            case 11:
                return AlarmDao_Impl.fetchJobRecipientsAction(this.dao, this.context, continuation2);
            case 12:
                return AlarmDao_Impl.fetchChannelConfigsAction(this.dao, this.context, continuation2);
            case 13:
                return AlarmDao_Impl.fetchScheduleRepeatsAction(this.dao, this.context, continuation2);
            case 14:
                return AlarmDao_Impl.fetchBucketMessagesAction(this.dao, this.context, continuation2);
            case 15:
                return AlarmDao_Impl.fetchActionTypesAction(this.dao, this.context, continuation2);
            case 16:
                return AlarmDao_Impl.fetchJobConfigsAction(this.dao, this.context, continuation2);
            case 17:
                return AlarmDao_Impl.fetchTaskConfigsAction(this.dao, this.context, continuation2);
            case 18:
                return AlarmDao_Impl.fetchAttachmentsAction(this.dao, this.context, continuation2);
            // Handles 19 and every value outside 0 to 18, so a bad kind runs
            // fetchRecipientGroupsAction rather than throwing.
            default:
                return AlarmDao_Impl.fetchRecipientGroupsAction(this.dao, this.context, continuation2);
        }
    }
}
