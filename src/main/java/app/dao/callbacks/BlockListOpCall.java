/*
 * Applies a batch operation to a list of blocks inside a transaction scope. invoke passes the
 * stored DAO, the whole list and the scope to BlockDao_Impl's list insert, update or delete
 * helper, according to kind.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.BlockDao_Impl;

import database.DatabaseTransactionScope;

import java.util.List;

public final class BlockListOpCall implements functions.Callback {
    public final int kind;
    public final BlockDao_Impl blockDao;
    /**
     * Raw List held by reference, so changes made to it after construction are seen when invoke
     * runs.
     */
    public final List blocks;

    /**
     * kind 0 inserts the list, 1 updates it, and anything else deletes it.
     */
    public BlockListOpCall(BlockDao_Impl blockDao, List blocks, int kind) {
        this.kind = kind;
        this.blockDao = blockDao;
        this.blocks = blocks;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                BlockDao_Impl blockDao = this.blockDao;
                List list = this.blocks;
                return BlockDao_Impl.insertBlockList(blockDao, list, (DatabaseTransactionScope) obj);
            }
            case 1: {
                BlockDao_Impl blockDao = this.blockDao;
                List list = this.blocks;
                return BlockDao_Impl.updateBlockList(blockDao, list, (DatabaseTransactionScope) obj);
            }
            default: {
                BlockDao_Impl blockDao = this.blockDao;
                List list = this.blocks;
                return BlockDao_Impl.deleteBlockList(blockDao, list, (DatabaseTransactionScope) obj);
            }
        }
    }
}
