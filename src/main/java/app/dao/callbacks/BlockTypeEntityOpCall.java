/*
 * Pairs a block type entity with BlockTypeDao_Impl so that invoking with a transaction scope
 * inserts, updates or deletes that entity through the DAO's static helpers. The choice is fixed by
 * kind, and the helper's return value is handed back.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.BlockTypeDao_Impl;
import ai.taldatec.app.data.local.entities.block.BlockTypeEntity;

import database.DatabaseTransactionScope;

public final class BlockTypeEntityOpCall implements functions.Callback {
    /**
     * 0 inserts, 1 updates, and every other value deletes. Values outside 0 and 1 are not
     * rejected; they take the delete branch.
     */
    public final int kind;
    public final BlockTypeDao_Impl blockTypeDao;
    public final BlockTypeEntity blockTypeEntity;

    public BlockTypeEntityOpCall(BlockTypeDao_Impl blockTypeDao, BlockTypeEntity blockTypeEntity, int kind) {
        this.kind = kind;
        this.blockTypeDao = blockTypeDao;
        this.blockTypeEntity = blockTypeEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                BlockTypeDao_Impl blockTypeDao = this.blockTypeDao;
                BlockTypeEntity blockTypeEntity = this.blockTypeEntity;
                // A non-scope argument makes this cast throw ClassCastException before the DAO
                // runs, so nothing is written.
                return BlockTypeDao_Impl.insertBlockType(blockTypeDao, blockTypeEntity, (DatabaseTransactionScope) obj);
            }
            case 1: {
                BlockTypeDao_Impl blockTypeDao = this.blockTypeDao;
                BlockTypeEntity blockTypeEntity = this.blockTypeEntity;
                return BlockTypeDao_Impl.updateBlockType(blockTypeDao, blockTypeEntity, (DatabaseTransactionScope) obj);
            }
            default: {
                BlockTypeDao_Impl blockTypeDao = this.blockTypeDao;
                BlockTypeEntity blockTypeEntity = this.blockTypeEntity;
                return BlockTypeDao_Impl.deleteBlockType(blockTypeDao, blockTypeEntity, (DatabaseTransactionScope) obj);
            }
        }
    }
}
