/*
 * Runs a bulk operation on a list of recipients within the transaction scope passed to invoke. It
 * calls RecipientDao_Impl with the stored DAO, list and scope and returns the result.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.RecipientDao_Impl;

import database.DatabaseTransactionScope;

import java.util.List;

public final class RecipientListOpCall implements functions.Callback {
    /**
     * There are only two branches: 0 calls deleteAllRecipients with the list, and any other value
     * calls insertAllRecipients.
     */
    public final int kind;
    public final RecipientDao_Impl recipientDao;
    /**
     * The stored reference is read at invoke time, so later changes to the list are included.
     */
    public final List recipients;

    public RecipientListOpCall(RecipientDao_Impl recipientDao, List recipients, int kind) {
        this.kind = kind;
        this.recipientDao = recipientDao;
        this.recipients = recipients;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                RecipientDao_Impl recipientDao = this.recipientDao;
                List list = this.recipients;
                return RecipientDao_Impl.deleteAllRecipients(recipientDao, list, (DatabaseTransactionScope) obj);
            }
            default: {
                RecipientDao_Impl recipientDao = this.recipientDao;
                List list = this.recipients;
                return RecipientDao_Impl.insertAllRecipients(recipientDao, list, (DatabaseTransactionScope) obj);
            }
        }
    }
}
