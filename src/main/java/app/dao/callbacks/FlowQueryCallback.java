/*
 * Dispatches one of nine flow-related fetch helpers on a FlowDao_Impl. The
 * DatabaseTransactionScope is captured at construction and the Continuation2 arrives as the invoke
 * argument. Kinds 0 to 7 each name a helper: child block types, child blocks, recipient groups,
 * action types, block configs, block inputs, block models, then blocks by parent id. Any other
 * kind fetches channel types.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.FlowDao_Impl;
import continuation.Continuation2;
import database.DatabaseTransactionScope;

public final class FlowQueryCallback implements functions.Callback {
    public final int kind;
    public final FlowDao_Impl dao;
    /**
     * Bound once; each invoke sends this same scope to the selected helper.
     */
    public final DatabaseTransactionScope query;

    public FlowQueryCallback(FlowDao_Impl flowDao_Impl, DatabaseTransactionScope databaseTransactionScope, int kind) {
        this.kind = kind;
        this.dao = flowDao_Impl;
        this.query = databaseTransactionScope;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // A non-Continuation2 argument throws ClassCastException here.
        Continuation2 continuation = (Continuation2) obj;
        switch (kind) {
            case 0:
                return FlowDao_Impl.getChildernBlockTypes$lambda$0(this.dao, this.query, continuation);
            case 1:
                return FlowDao_Impl.getChildernBlocks$lambda$0(this.dao, this.query, continuation);
            case 2:
                return FlowDao_Impl.getRecipientGroups$lambda$0(this.dao, this.query, continuation);
            case 3:
                return FlowDao_Impl.getActionTypes$lambda$0(this.dao, this.query, continuation);
            case 4:
                return FlowDao_Impl.getBlockConfigs$lambda$0(this.dao, this.query, continuation);
            case 5:
                return FlowDao_Impl.getBlockInputs$lambda$0(this.dao, this.query, continuation);
            case 6:
                return FlowDao_Impl.getBlockModels$lambda$0(this.dao, this.query, continuation);
            case 7:
                // Kind 7 is the last explicit case; 8 and anything above or below the listed range
                // go to the default.
                return FlowDao_Impl.getBlocksByParentId$lambda$0(this.dao, this.query, continuation);
            default:
                // Channel types serve as the catch-all, so a kind outside 0 to 7 still returns a
                // result here and does not fail.
                return FlowDao_Impl.getChannelTypes$lambda$0(this.dao, this.query, continuation);
        }
    }
}
