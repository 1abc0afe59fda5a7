/*
 * Here the invoke argument is a Continuation2 rather than the scope. The DatabaseTransactionScope
 * is captured at construction and passed, with the DAO and that continuation, to one of three
 * bucket fetch helpers. Kind 0 fetches messages, 1 categories, and any other kind attachments.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.BucketDao_Impl;
import continuation.Continuation2;
import database.DatabaseTransactionScope;

public final class BucketQueryCallback implements functions.Callback {
    public final int kind;
    public final BucketDao_Impl dao;
    /**
     * Scope fixed when the callback is built, not supplied per call; every invoke reuses this same
     * instance.
     */
    public final DatabaseTransactionScope query;

    public BucketQueryCallback(BucketDao_Impl bucketDao_Impl, DatabaseTransactionScope databaseTransactionScope, int kind) {
        this.kind = kind;
        this.dao = bucketDao_Impl;
        this.query = databaseTransactionScope;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Continuation2 continuation = (Continuation2) obj;
        switch (kind) {
            case 0:
                return BucketDao_Impl.runFetchMessages$lambda$0(this.dao, this.query, continuation);
            case 1:
                return BucketDao_Impl.runFetchCategories$lambda$0(this.dao, this.query, continuation);
            // Covers every kind not 0 or 1.
            default:
                return BucketDao_Impl.runFetchAttachments$lambda$0(this.dao, this.query, continuation);
        }
    }
}
