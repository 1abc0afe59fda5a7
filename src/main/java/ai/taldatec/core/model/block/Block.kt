package ai.taldatec.core.model.block

import com.google.gson.annotations.Expose

/**
 * One step of a flow: its type, its timing config and its input. blockId is the block's
 * definition id (see BlockId); id, nextBlockId, fallbackId and parentId are the row ids it is
 * stored under (and, in the server's flat catalogue, linked by). A block runs next after itself, fallback when it fails, and subBlocks inside it.
 */
data class Block(
    @Expose var type: Int = 0,
    @Expose var conf: BlockConf = BlockConf(),
    @Expose var input: BlockInput = BlockInput(),
    @Expose var blockId: Int? = null
) {
    @Expose var id: Long? = null
    @Expose var nextBlockId: Long? = null
    @Expose var fallbackId: Long? = null
    @Expose var parentId: Long? = null

    @Expose var next: Block? = null
    @Expose var fallback: Block? = null
    @Expose var subBlocks: MutableList<Block> = ArrayList()
}
