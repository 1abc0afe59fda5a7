/*
 * Carries a BlockDao_Impl and a stored DatabaseTransactionScope so that invoke can hand a
 * relation.Continuation2 argument to one of five BlockDao_Impl relation fetchers, picked by kind,
 * and return its result.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.BlockDao_Impl;

public final class BlockDaoResultCall implements functions.Callback {
    public final int kind;
    public final BlockDao_Impl blockDao;
    /**
     * Stored at construction and passed as the second argument to every fetcher. The per-call
     * Continuation2 comes from invoke's argument instead.
     */
    public final database.DatabaseTransactionScope continuation;

    public BlockDaoResultCall(BlockDao_Impl blockDao, database.DatabaseTransactionScope continuation, int kind) {
        this.kind = kind;
        this.blockDao = blockDao;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast runs before the switch, so a wrong argument type fails for every kind, not only
        // for one fetcher.
        relation.Continuation2 cont = (relation.Continuation2) obj;
        switch (this.kind) {
            case 0:
                return BlockDao_Impl.fetchBlockConfigsRelation(this.blockDao, this.continuation, cont);
            case 1:
                return BlockDao_Impl.fetchBlockInputsRelation(this.blockDao, this.continuation, cont);
            case 2:
                return BlockDao_Impl.fetchBlockTypesRelation(this.blockDao, this.continuation, cont);
            case 3:
                return BlockDao_Impl.fetchBlocksRelation(this.blockDao, this.continuation, cont);
            default:
                return BlockDao_Impl.fetchParentBlocksRelation(this.blockDao, this.continuation, cont);
        }
    }
}
