/*
 * Defers one BucketCategoryEntity write on a BucketDao_Impl until a DatabaseTransactionScope is
 * supplied as the invoke argument. Kind 0 updates and 1 inserts. The numbering differs from
 * AttachmentEntityCallback, where 0 inserts.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.BucketDao_Impl;
import ai.taldatec.app.data.local.entities.bucket.BucketCategoryEntity;
import database.DatabaseTransactionScope;

public final class BucketCategoryCallback implements functions.Callback {
    /**
     * Chooses the helper on each call; it stays fixed, so one instance always performs the same
     * operation.
     */
    public final int kind;
    public final BucketDao_Impl dao;
    public final BucketCategoryEntity entity;

    public BucketCategoryCallback(BucketDao_Impl bucketDao_Impl, BucketCategoryEntity bucketCategoryEntity, int kind) {
        this.kind = kind;
        this.dao = bucketDao_Impl;
        this.entity = bucketCategoryEntity;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        DatabaseTransactionScope database = (DatabaseTransactionScope) obj;
        switch (kind) {
            case 0:
                return BucketDao_Impl.update$lambda$0(this.dao, this.entity, database);
            case 1:
                return BucketDao_Impl.insert$lambda$0(this.dao, this.entity, database);
            // Every kind outside 0 and 1 falls through to delete.
            default:
                return BucketDao_Impl.delete$lambda$0(this.dao, this.entity, database);
        }
    }
}
