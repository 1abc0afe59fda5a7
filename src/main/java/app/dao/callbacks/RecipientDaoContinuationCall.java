/*
 * Binds RecipientDao_Impl and a stored transaction scope so that invoke can pass a
 * relation.Continuation2 to one of three relation fetchers, chosen by kind, and return the
 * fetcher's result.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.RecipientDao_Impl;

public final class RecipientDaoContinuationCall implements functions.Callback {
    public final int kind;
    public final RecipientDao_Impl recipientDao;
    public final database.DatabaseTransactionScope continuation;

    /**
     * Unlike the other relation callbacks, this constructor takes kind first rather than last.
     */
    public RecipientDaoContinuationCall(int kind, RecipientDao_Impl recipientDao, database.DatabaseTransactionScope continuation) {
        this.kind = kind;
        this.recipientDao = recipientDao;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cast before dispatch, so a non-Continuation2 argument fails for every kind.
        relation.Continuation2 cont = (relation.Continuation2) obj;
        switch (this.kind) {
            case 0:
                return RecipientDao_Impl.fetchRecipientGroupsRelation(this.recipientDao, this.continuation, cont);
            case 1:
                return RecipientDao_Impl.fetchChannelTypesRelation(this.recipientDao, this.continuation, cont);
            default:
                return RecipientDao_Impl.fetchRecipientsRelation(this.recipientDao, this.continuation, cont);
        }
    }
}
