/*
 * Binds a TaskDao_Impl and one AttachmentEntity to a Callback, so that an attachment write can run
 * later inside the DatabaseTransactionScope the caller passes in. The kind set at construction
 * picks insert (0), update (1) or delete. The chosen static helper's result is returned unchanged.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.TaskDao_Impl;
import ai.taldatec.app.data.local.entities.task.AttachmentEntity;
import database.DatabaseTransactionScope;

public final class AttachmentEntityCallback implements functions.Callback {
    /**
     * Selector, read on each invoke; it never changes after construction.
     */
    public final int kind;
    public final TaskDao_Impl dao;
    public final AttachmentEntity entity;

    public AttachmentEntityCallback(TaskDao_Impl taskDao_Impl, AttachmentEntity attachmentEntity, int kind) {
        this.kind = kind;
        this.dao = taskDao_Impl;
        this.entity = attachmentEntity;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        DatabaseTransactionScope db = (DatabaseTransactionScope) obj;
        switch (kind) {
            case 0:
                return TaskDao_Impl.insertAttachment$lambda$0(this.dao, this.entity, db);
            case 1:
                return TaskDao_Impl.updateAttachment$lambda$0(this.dao, this.entity, db);
            // Any kind other than 0 or 1, including negatives and values above 2, lands here and
            // deletes.
            default:
                return TaskDao_Impl.deleteAttachment$lambda$0(this.dao, this.entity, db);
        }
    }
}
