/*
 * Defers one TaskConfigEntity write on a TaskDao_Impl until invoke supplies the
 * DatabaseTransactionScope. Kind 0 deletes, 1 updates, and any other kind inserts. That is the
 * reverse of AttachmentEntityCallback, where 0 inserts.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.TaskDao_Impl;
import ai.taldatec.app.data.local.entities.task.TaskConfigEntity;
import database.DatabaseTransactionScope;

public final class TaskConfigCallback implements functions.Callback {
    public final int kind;
    public final TaskDao_Impl dao;
    /**
     * Handed unchanged to whichever of the three helpers runs.
     */
    public final TaskConfigEntity entity;

    public TaskConfigCallback(TaskDao_Impl taskDao_Impl, TaskConfigEntity taskConfigEntity, int kind) {
        this.kind = kind;
        this.dao = taskDao_Impl;
        this.entity = taskConfigEntity;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        DatabaseTransactionScope database = (DatabaseTransactionScope) obj;
        switch (kind) {
            case 0:
                return TaskDao_Impl.deleteTaskConfig$lambda$0(this.dao, this.entity, database);
            case 1:
                return TaskDao_Impl.updateTaskConfig$lambda$0(this.dao, this.entity, database);
            // Every kind other than 0 and 1 inserts.
            default:
                return TaskDao_Impl.insertTaskConfig$lambda$0(this.dao, this.entity, database);
        }
    }
}
