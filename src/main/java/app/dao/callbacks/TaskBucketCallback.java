/*
 * Binds a TaskDao_Impl and one TaskBucketEntity to a Callback that runs inside the
 * DatabaseTransactionScope given to invoke. Kind 0 inserts, 1 deletes, and any other kind updates.
 * The update-as-default order differs from the bucket callbacks, where the default deletes.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.TaskDao_Impl;
import ai.taldatec.app.data.local.entities.task.TaskBucketEntity;
import database.DatabaseTransactionScope;

public final class TaskBucketCallback implements functions.Callback {
    /**
     * Fixed at construction and read on each call.
     */
    public final int kind;
    public final TaskDao_Impl dao;
    public final TaskBucketEntity entity;

    public TaskBucketCallback(TaskDao_Impl taskDao_Impl, TaskBucketEntity taskBucketEntity, int kind) {
        this.kind = kind;
        this.dao = taskDao_Impl;
        this.entity = taskBucketEntity;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        DatabaseTransactionScope database = (DatabaseTransactionScope) obj;
        switch (kind) {
            case 0:
                return TaskDao_Impl.insertTaskBucket$lambda$0(this.dao, this.entity, database);
            case 1:
                return TaskDao_Impl.deleteTaskBucket$lambda$0(this.dao, this.entity, database);
            // Catch-all branch: 2 and every other unlisted kind update.
            default:
                return TaskDao_Impl.updateTaskBucket$lambda$0(this.dao, this.entity, database);
        }
    }
}
