/*
 * Dispatches one of six task-related fetch helpers on a TaskDao_Impl. The DatabaseTransactionScope
 * is captured at construction and each invoke supplies a Continuation2. Kinds 0 to 4 fetch tasks
 * with buckets, bucket messages, task configs, bucket categories and action types. Any other kind
 * fetches attachments.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.TaskDao_Impl;
import continuation.Continuation2;
import database.DatabaseTransactionScope;

public final class TaskQueryCallback implements functions.Callback {
    public final int kind;
    public final TaskDao_Impl dao;
    /**
     * Bound once, so every call on this instance uses the same scope.
     */
    public final DatabaseTransactionScope query;

    public TaskQueryCallback(TaskDao_Impl taskDao_Impl, DatabaseTransactionScope databaseTransactionScope, int kind) {
        this.kind = kind;
        this.dao = taskDao_Impl;
        this.query = databaseTransactionScope;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // Throws ClassCastException if the argument is not a Continuation2.
        Continuation2 continuation = (Continuation2) obj;
        switch (kind) {
            case 0:
                return TaskDao_Impl.getTasksWithBucketsNow$lambda$0(this.dao, this.query, continuation);
            case 1:
                return TaskDao_Impl.getBucketMessagesForTask$lambda$0(this.dao, this.query, continuation);
            case 2:
                return TaskDao_Impl.getTaskConfigs$lambda$0(this.dao, this.query, continuation);
            case 3:
                return TaskDao_Impl.getBucketCategoriesForTask$lambda$0(this.dao, this.query, continuation);
            case 4:
                return TaskDao_Impl.getActionTypesForState$lambda$0(this.dao, this.query, continuation);
            // Attachments are the default, so kind 5 and any out-of-range value fetch them.
            default:
                return TaskDao_Impl.getAttachments$lambda$0(this.dao, this.query, continuation);
        }
    }
}
