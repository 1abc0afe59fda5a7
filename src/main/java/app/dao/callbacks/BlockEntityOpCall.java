/*
 * Defers an insert, update or delete of a single block entity until invoke receives a transaction
 * scope. It then calls the matching static BlockDao_Impl helper with the stored DAO and entity and
 * returns the helper's result.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.BlockDao_Impl;
import ai.taldatec.app.data.local.entities.block.BlockEntity;

import database.DatabaseTransactionScope;

public final class BlockEntityOpCall implements functions.Callback {
    /**
     * 0 inserts, 1 updates, and any other value deletes; for example, kind 2 and kind -1 both
     * reach deleteBlock.
     */
    public final int kind;
    public final BlockDao_Impl blockDao;
    public final BlockEntity blockEntity;

    public BlockEntityOpCall(BlockDao_Impl blockDao, BlockEntity blockEntity, int kind) {
        this.kind = kind;
        this.blockDao = blockDao;
        this.blockEntity = blockEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                BlockDao_Impl blockDao = this.blockDao;
                BlockEntity blockEntity = this.blockEntity;
                // obj must be a DatabaseTransactionScope, or this cast throws ClassCastException.
                return BlockDao_Impl.insertBlock(blockDao, blockEntity, (DatabaseTransactionScope) obj);
            }
            case 1: {
                BlockDao_Impl blockDao = this.blockDao;
                BlockEntity blockEntity = this.blockEntity;
                return BlockDao_Impl.updateBlock(blockDao, blockEntity, (DatabaseTransactionScope) obj);
            }
            default: {
                BlockDao_Impl blockDao = this.blockDao;
                BlockEntity blockEntity = this.blockEntity;
                return BlockDao_Impl.deleteBlock(blockDao, blockEntity, (DatabaseTransactionScope) obj);
            }
        }
    }
}
