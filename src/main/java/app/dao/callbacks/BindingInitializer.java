/*
 * Binds one long id to one of thirteen static methods spread over eleven DAO classes, chosen by
 * $kind, and runs it on invoke with the u4.a_2 argument. No DAO instance is held, so each target
 * takes only the id and the u4.a_2 value. Codes 0 to 11 map to one method each, and any other code
 * falls to VariableDao_Impl.runForId.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.ActionTypeDao_Impl;
import ai.taldatec.app.data.local.dao.ActivityEventDao_Impl;
import ai.taldatec.app.data.local.dao.BlockTypeDao_Impl;
import ai.taldatec.app.data.local.dao.BucketDao_Impl;
import ai.taldatec.app.data.local.dao.ChannelTypeDao_Impl;
import ai.taldatec.app.data.local.dao.JobPassTokenDao_Impl;
import ai.taldatec.app.data.local.dao.PowerToolSessionTokenDao_Impl;
import ai.taldatec.app.data.local.dao.RecipientGroupDao_Impl;
import ai.taldatec.app.data.local.dao.ScheduleDao_Impl;
import ai.taldatec.app.data.local.dao.SchedulerBuildDao_Impl;
import ai.taldatec.app.data.local.dao.VariableDao_Impl;

public final class BindingInitializer implements Y7.b_2 {
    public final int $kind;
    public final long $id;

    /**
     * The id comes first and the kind second; both are final, so an instance always repeats the
     * same call with the same id.
     */
    public BindingInitializer(long j, int i) {
        this.$kind = i;
        this.$id = j;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        switch (this.$kind) {
            case 0:
                // Each branch does its own cast, so an argument that is not a u4.a_2 throws
                // ClassCastException.
                return ActionTypeDao_Impl.getOnConnection(this.$id, (u4.a_2) obj);
            case 1:
                return ActivityEventDao_Impl.deleteRowsByJobId(this.$id, (u4.a_2) obj);
            case 2:
                return BlockTypeDao_Impl.runForId(this.$id, (u4.a_2) obj);
            case 3:
                return BucketDao_Impl.runForId(this.$id, (u4.a_2) obj);
            case 4:
                return ChannelTypeDao_Impl.runForId(this.$id, (u4.a_2) obj);
            // Codes 5 and 6 share JobPassTokenDao_Impl, and codes 10 and 11 share
            // SchedulerBuildDao_Impl.
            case 5:
                return JobPassTokenDao_Impl.getByJobIdStatement(this.$id, (u4.a_2) obj);
            case 6:
                return JobPassTokenDao_Impl.deleteByJobIdStatement(this.$id, (u4.a_2) obj);
            case 7:
                return PowerToolSessionTokenDao_Impl.runDeleteExpired(this.$id, (u4.a_2) obj);
            case 8:
                return RecipientGroupDao_Impl.runGet(this.$id, (u4.a_2) obj);
            case 9:
                return ScheduleDao_Impl.runCountPendingDays(this.$id, (u4.a_2) obj);
            case 10:
                return SchedulerBuildDao_Impl.getByJobId(this.$id, (u4.a_2) obj);
            case 11:
                return SchedulerBuildDao_Impl.deleteByJobId(this.$id, (u4.a_2) obj);
            default:
                return VariableDao_Impl.runForId(this.$id, (u4.a_2) obj);
        }
    }
}
