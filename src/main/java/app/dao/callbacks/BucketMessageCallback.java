/*
 * Holds a BucketDao_Impl and one BucketMessageEntity so that a message write can run once a
 * DatabaseTransactionScope is handed to invoke. Kind 0 updates, 1 inserts and everything else
 * deletes. The result of the selected static helper is returned as is.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.BucketDao_Impl;
import ai.taldatec.app.data.local.entities.bucket.BucketMessageEntity;
import database.DatabaseTransactionScope;

public final class BucketMessageCallback implements functions.Callback {
    public final int kind;
    public final BucketDao_Impl dao;
    public final BucketMessageEntity entity;

    public BucketMessageCallback(BucketDao_Impl bucketDao_Impl, BucketMessageEntity bucketMessageEntity, int kind) {
        this.kind = kind;
        this.dao = bucketDao_Impl;
        this.entity = bucketMessageEntity;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // Cast first, so a wrong argument type throws ClassCastException before the switch.
        DatabaseTransactionScope database = (DatabaseTransactionScope) obj;
        switch (kind) {
            case 0:
                return BucketDao_Impl.updateBucketMessage$lambda$0(this.dao, this.entity, database);
            case 1:
                return BucketDao_Impl.insertBucketMessage$lambda$0(this.dao, this.entity, database);
            // Default, so kinds beyond 0 and 1 all delete.
            default:
                return BucketDao_Impl.deleteBucketMessage$lambda$0(this.dao, this.entity, database);
        }
    }
}
