/*
 * Runs one ExecutionEntity write on an ExecutionDao_Impl inside the DatabaseTransactionScope
 * passed to invoke. Kind 0 upserts, and any other kind updates. There is no third branch.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.ExecutionDao_Impl;
import ai.taldatec.app.data.local.entities.execution.ExecutionEntity;
import database.DatabaseTransactionScope;

public final class ExecutionEntityCallback implements functions.Callback {
    /**
     * Only 0 is distinct; 1, 2 or any other value behaves the same.
     */
    public final int kind;
    public final ExecutionDao_Impl dao;
    public final ExecutionEntity entity;

    public ExecutionEntityCallback(ExecutionDao_Impl executionDao_Impl, ExecutionEntity executionEntity, int kind) {
        this.kind = kind;
        this.dao = executionDao_Impl;
        this.entity = executionEntity;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        DatabaseTransactionScope db = (DatabaseTransactionScope) obj;
        switch (kind) {
            case 0:
                return ExecutionDao_Impl.upsertOn$lambda$0(this.dao, this.entity, db);
            // Update path for every non-zero kind.
            default:
                return ExecutionDao_Impl.updateOn$lambda$0(this.dao, this.entity, db);
        }
    }
}
