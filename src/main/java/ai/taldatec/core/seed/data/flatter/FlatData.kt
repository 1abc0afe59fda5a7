/*
 * Holds flows with their blocks, block configs and block inputs as four flat lists, where entries
 * point at each other through the numeric ids FlowFlatter assigns instead of through object
 * nesting.
 */
package ai.taldatec.core.seed.data.flatter

import ai.taldatec.core.model.block.Block
import ai.taldatec.core.model.block.BlockConf
import ai.taldatec.core.model.block.BlockInput
import ai.taldatec.core.model.flow.Flow

import com.google.gson.annotations.Expose

import java.util.ArrayList

data class FlatData(
    @Expose
    var flows: ArrayList<Flow>? = null,
    @Expose
    var blocks: ArrayList<Block>? = null,
    @Expose
    var blockConfigs: ArrayList<BlockConf>? = null,
    @Expose
    var blockInputs: ArrayList<BlockInput>? = null
)
