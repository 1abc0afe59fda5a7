/*
 * Dispatches, by an int kind fixed at construction, to one of thirty static helpers. Most of them
 * are whole-table queries or delete-all operations on DAOs that take only a transaction scope.
 * invoke casts its single argument to whatever the chosen helper expects and returns that helper's
 * result unchanged. Kinds 0 to 27 all treat the argument as a DatabaseTransactionScope. Kind 28
 * and the default take different argument types, so the caller must match the argument to the
 * kind.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.BlockDao_Impl;
import ai.taldatec.app.data.local.dao.BlockTypeDao_Impl;
import ai.taldatec.app.data.local.dao.BucketDao_Impl;
import ai.taldatec.app.data.local.dao.ChannelTypeDao_Impl;
import ai.taldatec.app.data.local.dao.FlowDao_Impl;
import ai.taldatec.app.data.local.dao.JobDao_Impl;
import ai.taldatec.app.data.local.dao.LabelDao_Impl;
import ai.taldatec.app.data.local.dao.LocalizeDao_Impl;
import ai.taldatec.app.data.local.dao.RecipientDao_Impl;
import ai.taldatec.app.data.local.dao.RecipientGroupDao_Impl;
import ai.taldatec.app.data.local.dao.ScheduleDao_Impl;
import ai.taldatec.app.data.local.dao.SchedulerBuildDao_Impl;
import ai.taldatec.app.data.local.dao.TaskDao_Impl;
import ai.taldatec.app.data.local.dao.VariableDao_Impl;
import ai.taldatec.app.data.local.models.BucketCategoryModel;
import ai.taldatec.app.data.local.models.BucketModel;

import auth.state.StorageException;

import com.google.firebase.sessions.FirebaseSessionsComponent;

public final class DaoNoArgCall implements functions.Callback {
    /**
     * The only state; it selects the target in invoke, so one instance always repeats the same
     * call.
     */
    public final int kind;

    public DaoNoArgCall(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case casts separately, so a wrong argument type throws ClassCastException only when
        // that case runs.
        switch (this.kind) {
            case 0:
                // Where both exist, kinds come in pairs per table; for example, 0 queries all
                // blocks and 1 deletes all blocks. Kinds 12, 20, 23, 24 and 25 have a query
                // without a matching delete in this switch.
                return BlockDao_Impl.queryAllBlocks((database.DatabaseTransactionScope) obj);
            case 1:
                return BlockDao_Impl.deleteAllBlocks((database.DatabaseTransactionScope) obj);
            case 2:
                return BlockTypeDao_Impl.queryAllBlockTypes((database.DatabaseTransactionScope) obj);
            case 3:
                return BlockTypeDao_Impl.deleteAllBlockTypes((database.DatabaseTransactionScope) obj);
            case 4:
                return BucketDao_Impl.queryAllBuckets((database.DatabaseTransactionScope) obj);
            case 5:
                return BucketDao_Impl.deleteAllBuckets((database.DatabaseTransactionScope) obj);
            case 6:
                return BucketDao_Impl.queryAllBucketCategories((database.DatabaseTransactionScope) obj);
            case 7:
                return BucketDao_Impl.deleteAllBucketCategories((database.DatabaseTransactionScope) obj);
            case 8:
                return ChannelTypeDao_Impl.queryAllChannelTypes((database.DatabaseTransactionScope) obj);
            case 9:
                return ChannelTypeDao_Impl.deleteAllChannelTypes((database.DatabaseTransactionScope) obj);
            case 10:
                return FlowDao_Impl.queryAllFlows((database.DatabaseTransactionScope) obj);
            case 11:
                return FlowDao_Impl.deleteAllFlows((database.DatabaseTransactionScope) obj);
            case 12:
                return JobDao_Impl.queryAllJobs((database.DatabaseTransactionScope) obj);
            case 13:
                return LabelDao_Impl.queryAllLabels((database.DatabaseTransactionScope) obj);
            case 14:
                return LabelDao_Impl.deleteAllLabels((database.DatabaseTransactionScope) obj);
            case 15:
                return LabelDao_Impl.queryAllLabelGroups((database.DatabaseTransactionScope) obj);
            case 16:
                return LabelDao_Impl.deleteAllLabelGroups((database.DatabaseTransactionScope) obj);
            case 17:
                return LocalizeDao_Impl.queryAllLocalizations((database.DatabaseTransactionScope) obj);
            case 18:
                return LocalizeDao_Impl.deleteAllLocalizations((database.DatabaseTransactionScope) obj);
            case 19:
                // Counts rows rather than listing or deleting them. It is the only such scope call
                // in this switch.
                return LocalizeDao_Impl.countLocalizations((database.DatabaseTransactionScope) obj);
            case 20:
                return RecipientDao_Impl.queryAllRecipients((database.DatabaseTransactionScope) obj);
            case 21:
                return RecipientGroupDao_Impl.queryAllRecipientGroups((database.DatabaseTransactionScope) obj);
            case 22:
                return RecipientGroupDao_Impl.deleteAllRecipientGroups((database.DatabaseTransactionScope) obj);
            case 23:
                return ScheduleDao_Impl.queryAllSchedules((database.DatabaseTransactionScope) obj);
            case 24:
                return SchedulerBuildDao_Impl.queryAllSchedulerBuilds((database.DatabaseTransactionScope) obj);
            case 25:
                return TaskDao_Impl.queryAllTasks((database.DatabaseTransactionScope) obj);
            case 26:
                return VariableDao_Impl.queryAllVariables((database.DatabaseTransactionScope) obj);
            case 27:
                return VariableDao_Impl.deleteAllVariables((database.DatabaseTransactionScope) obj);
            case 28:
                // Kind 28 expects a StorageException, not a scope, and passes it to a companion
                // method of a session component.
                return FirebaseSessionsComponent.MainModule.Companion.c((StorageException) obj);
            default:
                // Every kind above 28 or below 0 lands here. It casts the argument to BucketModel
                // for conversion by BucketCategoryModel.toCoreBucket.
                return BucketCategoryModel.toCoreBucket((BucketModel) obj);
        }
    }
}
