/*
 * Carries ScheduleDao_Impl and a stored transaction scope so that invoke can pass a
 * relation.Continuation2 to one of twenty relation loaders, chosen by kind, and return the
 * loader's result. Every loader gets the same three arguments: the DAO, the stored scope, then the
 * per-call continuation. The kind set at construction fixes which related data one instance loads.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.ScheduleDao_Impl;

public final class ScheduleResultCall implements functions.Callback {
    public final int kind;
    public final ScheduleDao_Impl scheduleDao;
    /**
     * Captured once and reused on every invoke; only the Continuation2 changes between calls.
     */
    public final database.DatabaseTransactionScope continuation;

    public ScheduleResultCall(ScheduleDao_Impl scheduleDao, database.DatabaseTransactionScope continuation, int kind) {
        this.kind = kind;
        this.scheduleDao = scheduleDao;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast comes before the switch, so an argument of another type throws
        // ClassCastException whatever the kind.
        relation.Continuation2 cont = (relation.Continuation2) obj;
        // Kinds 0 to 18 each map to one loader. Every other value, for example 19 or -1, falls to
        // fetchAlarmRelations.
        switch (this.kind) {
            case 0:
                return ScheduleDao_Impl.loadAttachmentsRelation(this.scheduleDao, this.continuation, cont);
            case 1:
                return ScheduleDao_Impl.loadTaskConfigsRelation(this.scheduleDao, this.continuation, cont);
            case 2:
                return ScheduleDao_Impl.fetchRecipientRelations(this.scheduleDao, this.continuation, cont);
            case 3:
                return ScheduleDao_Impl.fetchLabelRelations(this.scheduleDao, this.continuation, cont);
            case 4:
                return ScheduleDao_Impl.fetchJobRelations(this.scheduleDao, this.continuation, cont);
            case 5:
                return ScheduleDao_Impl.fetchChannelTypeRelations(this.scheduleDao, this.continuation, cont);
            case 6:
                return ScheduleDao_Impl.loadScheduleRepeatsRelation(this.scheduleDao, this.continuation, cont);
            case 7:
                return ScheduleDao_Impl.fetchChannelConfigRelations(this.scheduleDao, this.continuation, cont);
            case 8:
                return ScheduleDao_Impl.loadRecipientGroupsRelation(this.scheduleDao, this.continuation, cont);
            case 9:
                // Kinds 9 and 11 call runFetch helpers rather than fetch or load ones, but they
                // take the same arguments as the rest.
                return ScheduleDao_Impl.runFetchJobConfigs(this.scheduleDao, this.continuation, cont);
            case 10:
                return ScheduleDao_Impl.loadTasksRelation(this.scheduleDao, this.continuation, cont);
            case 11:
                return ScheduleDao_Impl.runFetchRecipients(this.scheduleDao, this.continuation, cont);
            case 12:
                return ScheduleDao_Impl.fetchDailyScheduleRelations(this.scheduleDao, this.continuation, cont);
            case 13:
                return ScheduleDao_Impl.fetchBucketCategoryRelations(this.scheduleDao, this.continuation, cont);
            case 14:
                return ScheduleDao_Impl.loadJobRecipientsRelation(this.scheduleDao, this.continuation, cont);
            case 15:
                return ScheduleDao_Impl.fetchActionTypeRelations(this.scheduleDao, this.continuation, cont);
            case 16:
                return ScheduleDao_Impl.loadSchedulesRelation(this.scheduleDao, this.continuation, cont);
            case 17:
                return ScheduleDao_Impl.fetchBucketRelations(this.scheduleDao, this.continuation, cont);
            case 18:
                // Kind 18 is the last explicit case. A new loader needs its own case, since any
                // unlisted number already routes to fetchAlarmRelations.
                return ScheduleDao_Impl.loadBucketMessagesRelation(this.scheduleDao, this.continuation, cont);
            default:
                return ScheduleDao_Impl.fetchAlarmRelations(this.scheduleDao, this.continuation, cont);
        }
    }
}
