/*
 * Keeps one recipient entity and RecipientDao_Impl so that invoke, given a transaction scope,
 * updates, deletes or inserts that entity through the DAO's static helpers and returns the
 * helper's result.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.RecipientDao_Impl;
import ai.taldatec.app.data.local.entities.recipient.RecipientEntity;

import database.DatabaseTransactionScope;

public final class RecipientEntityOpCall implements functions.Callback {
    /**
     * 0 updates, 1 deletes, and any other value inserts. This order differs from the block and app
     * config callbacks, so check this class before choosing a kind.
     */
    public final int kind;
    public final RecipientDao_Impl recipientDao;
    public final RecipientEntity recipientEntity;

    public RecipientEntityOpCall(RecipientDao_Impl recipientDao, RecipientEntity recipientEntity, int kind) {
        this.kind = kind;
        this.recipientDao = recipientDao;
        this.recipientEntity = recipientEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                RecipientDao_Impl recipientDao = this.recipientDao;
                RecipientEntity recipientEntity = this.recipientEntity;
                // The scope cast throws ClassCastException if invoke receives any other type,
                // before the recipient is written.
                return RecipientDao_Impl.updateRecipient(recipientDao, recipientEntity, (DatabaseTransactionScope) obj);
            }
            case 1: {
                RecipientDao_Impl recipientDao = this.recipientDao;
                RecipientEntity recipientEntity = this.recipientEntity;
                return RecipientDao_Impl.deleteRecipient(recipientDao, recipientEntity, (DatabaseTransactionScope) obj);
            }
            default: {
                RecipientDao_Impl recipientDao = this.recipientDao;
                RecipientEntity recipientEntity = this.recipientEntity;
                return RecipientDao_Impl.insertRecipient(recipientDao, recipientEntity, (DatabaseTransactionScope) obj);
            }
        }
    }
}
