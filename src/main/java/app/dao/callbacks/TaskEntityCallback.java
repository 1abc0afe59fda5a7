/*
 * Holds a TaskDao_Impl and one TaskEntity and runs a task write in the DatabaseTransactionScope
 * passed to invoke. Kind 0 deletes, 1 updates and the default inserts, the same order as
 * TaskConfigCallback.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.TaskDao_Impl;
import ai.taldatec.app.data.local.entities.task.TaskEntity;
import database.DatabaseTransactionScope;

public final class TaskEntityCallback implements functions.Callback {
    public final int kind;
    public final TaskDao_Impl dao;
    public final TaskEntity entity;

    public TaskEntityCallback(TaskDao_Impl taskDao_Impl, TaskEntity taskEntity, int kind) {
        this.kind = kind;
        this.dao = taskDao_Impl;
        this.entity = taskEntity;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // ClassCastException here if the argument is not a scope, before any write runs.
        DatabaseTransactionScope database = (DatabaseTransactionScope) obj;
        switch (kind) {
            case 0:
                return TaskDao_Impl.deleteTask$lambda$0(this.dao, this.entity, database);
            case 1:
                return TaskDao_Impl.updateTask$lambda$0(this.dao, this.entity, database);
            // Insert path for 2 and any value outside 0 and 1.
            default:
                return TaskDao_Impl.insertTask$lambda$0(this.dao, this.entity, database);
        }
    }
}
