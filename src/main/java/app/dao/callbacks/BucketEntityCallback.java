/*
 * Wraps one BucketEntity and its BucketDao_Impl as a Callback that runs a bucket-level write in
 * the DatabaseTransactionScope given to invoke. Kind 0 restores, 1 deletes, and any other value
 * takes the soft-delete branch. The helper's return value passes straight back to the caller.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.BucketDao_Impl;
import ai.taldatec.app.data.local.entities.bucket.BucketEntity;
import database.DatabaseTransactionScope;

public final class BucketEntityCallback implements functions.Callback {
    public final int kind;
    public final BucketDao_Impl dao;
    public final BucketEntity entity;

    public BucketEntityCallback(BucketDao_Impl bucketDao_Impl, BucketEntity bucketEntity, int kind) {
        this.kind = kind;
        this.dao = bucketDao_Impl;
        this.entity = bucketEntity;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        DatabaseTransactionScope database = (DatabaseTransactionScope) obj;
        // A non-scope argument fails the cast above with ClassCastException before any helper
        // runs.
        switch (kind) {
            case 0:
                return BucketDao_Impl.restoreBucket$lambda$0(this.dao, this.entity, database);
            case 1:
                return BucketDao_Impl.deleteBucket$lambda$0(this.dao, this.entity, database);
            // Reached for 2 and for every other unlisted kind.
            default:
                return BucketDao_Impl.softDeleteBucket$lambda$0(this.dao, this.entity, database);
        }
    }
}
