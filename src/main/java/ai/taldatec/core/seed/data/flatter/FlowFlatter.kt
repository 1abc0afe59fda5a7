/*
 * Turns seeded flows, whose blocks nest through next, fallback and sub-block links, into flat
 * id-linked lists. getFlatFlows passes each flow's five top blocks to the recursive insertBlock.
 * insertBlock appends each reachable block, plus its config and input, to the shared lists and
 * returns the block's 1-based list position as its id.
 */
package ai.taldatec.core.seed.data.flatter

import ai.taldatec.core.model.block.Block
import ai.taldatec.core.model.block.BlockConf
import ai.taldatec.core.model.block.BlockInput
import ai.taldatec.core.model.flow.Flow
import ai.taldatec.core.seed.data.DataSeeder

import android.content.Context

import java.util.ArrayList

object FlowFlatter {
    fun getFlatFlows(context: Context): FlatData {
        val flatFlows = ArrayList<Flow>()
        val flatBlocks = ArrayList<Block>()
        val flatConfigs = ArrayList<BlockConf>()
        val flatBlockInputs = ArrayList<BlockInput>()
        // An empty seed list gives a FlatData of four empty lists.
        for (flow in DataSeeder.getFlows(context)) {
            flow.switcherBlockId = insertBlock(flatBlocks, flow.switcher, null, flatConfigs,
                flatBlockInputs
            )
            flow.launcherBlockId = insertBlock(flatBlocks, flow.launcher, null, flatConfigs,
                flatBlockInputs
            )
            flow.operatorBlockId = insertBlock(flatBlocks, flow.operator, null, flatConfigs,
                flatBlockInputs
            )
            flow.senderBlockId = insertBlock(flatBlocks, flow.sender, null, flatConfigs,
                flatBlockInputs
            )
            flow.finisherBlockId = insertBlock(flatBlocks, flow.finisher, null, flatConfigs,
                flatBlockInputs
            )
            // Flow ids follow seed order, so the third flow gets 3.
            flow.id = (flatFlows.size + 1).toLong()
            flatFlows.add(flow)
        }
        // Duplicate id / parent id counts; computed but not used
        val countById =
            flatBlocks.groupingBy { it.id }.eachCount()
                .filter { it.value > 1 }
        val countByParentId =
            flatBlocks.groupingBy { it.parentId }.eachCount()
                .filter { it.value > 1 }
        return FlatData(flatFlows, flatBlocks, flatConfigs, flatBlockInputs)
    }

    private fun insertBlock(
        blocks: ArrayList<Block>,
        block: Block?,
        parentId: Long?,
        configs: ArrayList<BlockConf>,
        inputs: ArrayList<BlockInput>
    ): Long? {
        // A missing block yields a null id in the flow or parent field.
        var b: Block = block ?: return null
        try {
            // An equal block already stored is copied, so setting ids and links below leaves the
            // stored entry unchanged.
            if (blocks.contains(b)) b = b.copy()
            // Next and fallback chains are inserted first, so they take lower ids: a switcher
            // whose next is one plain block gets id 2, with nextBlockId 1.
            b.nextBlockId = insertBlock(blocks, block.next, null, configs, inputs)
            b.fallbackId = insertBlock(blocks, block.fallback, null, configs, inputs)
            val id = (blocks.size + 1).toLong()
            b.parentId = parentId
            b.id = id
            blocks.add(b)
            val conf = b.conf
            conf.blockId = id
            configs.add(conf)
            val input = b.input
            input.blockId = id
            inputs.add(input)
            // Sub-blocks are added after their parent and carry its id as parentId.
            for (subBlock in block.subBlocks) {
                insertBlock(blocks, subBlock, id, configs, inputs)
            }
            return id
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
