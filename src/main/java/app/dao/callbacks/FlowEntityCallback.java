/*
 * Defers one FlowEntity write on a FlowDao_Impl until invoke provides the
 * DatabaseTransactionScope. Kind 0 updates, 1 inserts and the default deletes. The ordering
 * matches the bucket and schedule entity callbacks.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.FlowDao_Impl;
import ai.taldatec.app.data.local.entities.flow.FlowEntity;
import database.DatabaseTransactionScope;

public final class FlowEntityCallback implements functions.Callback {
    public final int kind;
    public final FlowDao_Impl dao;
    public final FlowEntity entity;

    public FlowEntityCallback(FlowDao_Impl flowDao_Impl, FlowEntity flowEntity, int kind) {
        this.kind = kind;
        this.dao = flowDao_Impl;
        this.entity = flowEntity;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // The scope cast happens before branching, so a wrong argument type throws regardless of
        // kind.
        DatabaseTransactionScope db = (DatabaseTransactionScope) obj;
        switch (kind) {
            case 0:
                return FlowDao_Impl.updateFlow$lambda$0(this.dao, this.entity, db);
            case 1:
                return FlowDao_Impl.insertFlow$lambda$0(this.dao, this.entity, db);
            // All kinds other than 0 and 1 delete.
            default:
                return FlowDao_Impl.deleteFlow$lambda$0(this.dao, this.entity, db);
        }
    }
}
