/*
 * Saves a block and everything it links to, depth-first. The next and fallback blocks go through
 * insertBlock first, and the ids they return are written into this block's row. Then the row
 * itself is stored, and its config and input rows follow, keyed to the new id. Sub-blocks come
 * last, and the new block id is returned.
 */
package ai.taldatec.app.data.repository

import ai.taldatec.app.data.mutators.CoreObjectMutatorExt
import ai.taldatec.core.model.block.Block

suspend fun DataRepositoryImpl.insertBlockBody(block: Block, parentId: Long?): Long {
    return with(CoreObjectMutatorExt) {
        val blockLocalEntity = block.getAsLocalEntity()
        // The linked blocks have to be stored before this row, because their returned ids are kept
        // as fields in it.
        block.next?.let {
            val blockId = insertBlock(it)
            blockLocalEntity.nextBlockId = blockId
        }
        block.fallback?.let {
            val blockId = insertBlock(it)
            blockLocalEntity.fallbackId = blockId
        }
        parentId?.let {
            blockLocalEntity.parentId = it
        }
        // The id returned here is what the config, input and sub-block rows all point back to.
        val blockId = localDataSource.insertBlock(true, blockLocalEntity)
        val blockConfigLocalEntity = block.conf.getAsLocalEntity()
        blockConfigLocalEntity.blockId = blockId
        localDataSource.insertBlockConfig(true, blockConfigLocalEntity)
        val blockInputLocalEntity = block.input.getAsLocalEntity()
        blockInputLocalEntity.blockId = blockId
        localDataSource.insertBlockInput(true, blockInputLocalEntity)
        // Each sub-block is passed this block's new id as its parent.
        block.subBlocks.forEach {
            insertBlock(it, blockId)
        }
        blockId
    }
}
