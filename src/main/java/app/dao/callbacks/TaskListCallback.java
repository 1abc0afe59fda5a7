/*
 * Runs a bulk task-side write for one captured List inside the DatabaseTransactionScope passed to
 * invoke. Kinds 0 to 2 delete all attachments, task buckets or bucket messages. Kinds 3 and 4
 * insert all task buckets or bucket messages, and any other kind inserts all attachments.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.TaskDao_Impl;
import database.DatabaseTransactionScope;

import java.util.List;

public final class TaskListCallback implements functions.Callback {
    public final int kind;
    public final TaskDao_Impl dao;
    /**
     * Raw List, so the element type is not checked here; it must match the entity type of the
     * selected helper.
     */
    public final List ids;

    public TaskListCallback(TaskDao_Impl taskDao_Impl, List list, int kind) {
        this.kind = kind;
        this.dao = taskDao_Impl;
        this.ids = list;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        DatabaseTransactionScope db = (DatabaseTransactionScope) obj;
        switch (kind) {
            // Deletes come first (0 to 2) and inserts after (3 onward), but the entity order
            // differs between the two groups.
            case 0:
                return TaskDao_Impl.deleteAllAttachments$lambda$0(this.dao, this.ids, db);
            case 1:
                return TaskDao_Impl.deleteAllTaskBuckets$lambda$0(this.dao, this.ids, db);
            case 2:
                return TaskDao_Impl.deleteAllBucketMessages$lambda$0(this.dao, this.ids, db);
            case 3:
                return TaskDao_Impl.insertAllTaskBuckets$lambda$0(this.dao, this.ids, db);
            case 4:
                return TaskDao_Impl.insertAllBucketMessages$lambda$0(this.dao, this.ids, db);
            // Catch-all: 5 and every other unlisted kind insert attachments.
            default:
                return TaskDao_Impl.insertAllAttachments$lambda$0(this.dao, this.ids, db);
        }
    }
}
