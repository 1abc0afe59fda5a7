/*
 * Runs a read keyed by a bucket id against the DatabaseTransactionScope passed to invoke. Kind 0
 * fetches the state label, 1 the messages, and any other kind the label. The id comes first in
 * each helper's arguments, ahead of the DAO.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.BucketDao_Impl;
import database.DatabaseTransactionScope;

public final class BucketIdCallback implements functions.Callback {
    public final int kind;
    /**
     * Carried unchanged to whichever helper runs; it is forwarded before the DAO, unlike the
     * entity callbacks.
     */
    public final long id;
    public final BucketDao_Impl dao;

    public BucketIdCallback(long id, BucketDao_Impl bucketDao_Impl, int kind) {
        this.kind = kind;
        this.id = id;
        this.dao = bucketDao_Impl;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        DatabaseTransactionScope db = (DatabaseTransactionScope) obj;
        switch (kind) {
            case 0:
                return BucketDao_Impl.getBucketStateLabelInternal$lambda$0(this.id, this.dao, db);
            case 1:
                return BucketDao_Impl.getBucketMessages$lambda$0(this.id, this.dao, db);
            // Any kind except 0 and 1 lands on the label lookup.
            default:
                return BucketDao_Impl.getBucketLabel$lambda$0(this.id, this.dao, db);
        }
    }
}
