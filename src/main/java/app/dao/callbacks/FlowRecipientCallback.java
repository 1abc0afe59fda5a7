/*
 * Runs one of three recipient or flow queries that each take two int parameters plus a DAO and the
 * DatabaseTransactionScope passed to invoke. The DAO is held as Object because the last branch
 * targets a different DAO class from the first two. The constructor takes flag, count, kind and
 * then dao, which differs from the field order.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.FlowDao_Impl;
import ai.taldatec.app.data.local.dao.RecipientDao_Impl;
import database.DatabaseTransactionScope;

public final class FlowRecipientCallback implements functions.Callback {
    public final int kind;
    public final int flag;
    public final int count;
    /**
     * Its runtime type must match the kind: a FlowDao_Impl for kinds 0 and 1, and a
     * RecipientDao_Impl for every other kind. Otherwise the cast in invoke throws
     * ClassCastException.
     */
    public final Object dao;

    public FlowRecipientCallback(int flag, int count, int kind, Object dao) {
        this.kind = kind;
        this.flag = flag;
        this.count = count;
        this.dao = dao;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return FlowDao_Impl.getRecipientsForFlow$lambda$0(this.flag, this.count, (FlowDao_Impl) this.dao, (DatabaseTransactionScope) obj);
            case 1:
                return FlowDao_Impl.getFlowsByAction$lambda$0(this.flag, this.count, (FlowDao_Impl) this.dao, (DatabaseTransactionScope) obj);
            default:
                // The default branch covers every kind except 0 and 1.
                return RecipientDao_Impl.getRecipientsByType$lambda$0(this.flag, this.count, (RecipientDao_Impl) this.dao, (DatabaseTransactionScope) obj);
        }
    }
}
