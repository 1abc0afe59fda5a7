/*
 * Stores one block input entity and its BlockDao_Impl. When invoked with a transaction scope, it
 * runs insertBlockInput, updateBlockInput or deleteBlockInput on that entity depending on kind,
 * and returns the helper's result as an Object.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.BlockDao_Impl;
import ai.taldatec.app.data.local.entities.block.BlockInputEntity;

import database.DatabaseTransactionScope;

public final class BlockInputEntityOpCall implements functions.Callback {
    /**
     * Chosen at construction and never changed: 0 inserts, 1 updates, and any other value deletes.
     */
    public final int kind;
    public final BlockDao_Impl blockDao;
    public final BlockInputEntity inputEntity;

    public BlockInputEntityOpCall(BlockDao_Impl blockDao, BlockInputEntity inputEntity, int kind) {
        this.kind = kind;
        this.blockDao = blockDao;
        this.inputEntity = inputEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                BlockDao_Impl blockDao = this.blockDao;
                BlockInputEntity blockInputEntity = this.inputEntity;
                // Copying the final fields into locals has no effect on the outcome. The helper
                // sees the same DAO and entity on every call to this instance.
                return BlockDao_Impl.insertBlockInput(blockDao, blockInputEntity, (DatabaseTransactionScope) obj);
            }
            case 1: {
                BlockDao_Impl blockDao = this.blockDao;
                BlockInputEntity blockInputEntity = this.inputEntity;
                return BlockDao_Impl.updateBlockInput(blockDao, blockInputEntity, (DatabaseTransactionScope) obj);
            }
            default: {
                BlockDao_Impl blockDao = this.blockDao;
                BlockInputEntity blockInputEntity = this.inputEntity;
                return BlockDao_Impl.deleteBlockInput(blockDao, blockInputEntity, (DatabaseTransactionScope) obj);
            }
        }
    }
}
