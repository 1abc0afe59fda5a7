/*
 * Binds one block config entity to its BlockDao_Impl so that a transaction scope passed to invoke
 * drives an insert, update or delete of that entity. The kind set once in the constructor chooses
 * which, and the DAO helper's return value is passed back unchanged.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.BlockDao_Impl;
import ai.taldatec.app.data.local.entities.block.BlockConfigEntity;

import database.DatabaseTransactionScope;

public final class BlockConfigEntityOpCall implements functions.Callback {
    /**
     * 0 inserts, 1 updates, and all other values delete. The field is final, so one instance
     * always performs the same action.
     */
    public final int kind;
    public final BlockDao_Impl blockDao;
    public final BlockConfigEntity configEntity;

    public BlockConfigEntityOpCall(BlockDao_Impl blockDao, BlockConfigEntity configEntity, int kind) {
        this.kind = kind;
        this.blockDao = blockDao;
        this.configEntity = configEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                BlockDao_Impl blockDao = this.blockDao;
                BlockConfigEntity blockConfigEntity = this.configEntity;
                // The helper is static, so the DAO instance travels as its first argument
                // alongside the entity and the scope.
                return BlockDao_Impl.insertBlockConfig(blockDao, blockConfigEntity, (DatabaseTransactionScope) obj);
            }
            case 1: {
                BlockDao_Impl blockDao = this.blockDao;
                BlockConfigEntity blockConfigEntity = this.configEntity;
                return BlockDao_Impl.updateBlockConfig(blockDao, blockConfigEntity, (DatabaseTransactionScope) obj);
            }
            default: {
                BlockDao_Impl blockDao = this.blockDao;
                BlockConfigEntity blockConfigEntity = this.configEntity;
                return BlockDao_Impl.deleteBlockConfig(blockDao, blockConfigEntity, (DatabaseTransactionScope) obj);
            }
        }
    }
}
