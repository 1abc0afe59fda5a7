/*
 * Delays a delete, insert or update of one recipient group entity until invoke supplies a
 * transaction scope. It then calls the matching RecipientGroupDao_Impl helper with the stored DAO
 * and entity and returns its result.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.RecipientGroupDao_Impl;
import ai.taldatec.app.data.local.entities.recipient.RecipientGroupEntity;

import database.DatabaseTransactionScope;

public final class RecipientGroupEntityOpCall implements functions.Callback {
    /**
     * 0 deletes, 1 inserts, and everything else updates; for example, kind 2 reaches runUpdate.
     * This is the same mapping as the schedule repeat callback.
     */
    public final int kind;
    public final RecipientGroupDao_Impl groupDao;
    public final RecipientGroupEntity groupEntity;

    public RecipientGroupEntityOpCall(RecipientGroupDao_Impl groupDao, RecipientGroupEntity groupEntity, int kind) {
        this.kind = kind;
        this.groupDao = groupDao;
        this.groupEntity = groupEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                RecipientGroupDao_Impl groupDao = this.groupDao;
                RecipientGroupEntity groupEntity = this.groupEntity;
                // A non-scope argument makes this cast throw ClassCastException before the DAO is
                // called.
                return RecipientGroupDao_Impl.runDelete(groupDao, groupEntity, (DatabaseTransactionScope) obj);
            }
            case 1: {
                RecipientGroupDao_Impl groupDao = this.groupDao;
                RecipientGroupEntity groupEntity = this.groupEntity;
                return RecipientGroupDao_Impl.runInsert(groupDao, groupEntity, (DatabaseTransactionScope) obj);
            }
            default: {
                RecipientGroupDao_Impl groupDao = this.groupDao;
                RecipientGroupEntity groupEntity = this.groupEntity;
                return RecipientGroupDao_Impl.runUpdate(groupDao, groupEntity, (DatabaseTransactionScope) obj);
            }
        }
    }
}
