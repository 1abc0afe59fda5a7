/*
 * Holds one seed data set for Gson: a version, a changes text, action, block and channel types,
 * flows and recipient groups. Every field carries @Expose, so a Gson instance that excludes
 * unexposed fields still reads and writes them all.
 */
package ai.taldatec.core.seed.data

import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.block.BlockType
import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.flow.Flow
import ai.taldatec.core.model.recipient.RecipientGroup
import ai.taldatec.core.seed.data.flatter.FlatData

import com.google.gson.annotations.Expose

import java.util.ArrayList

class Data {
    @Expose
    var dataVersion: Int = 0

    @Expose
    var changes: String? = null

    @Expose
    var actionTypes: ArrayList<ActionType>? = null

    @Expose
    var blockTypes: ArrayList<BlockType>? = null

    @Expose
    var channelTypes: ArrayList<ChannelType>? = null

    @Expose
    var flows: ArrayList<Flow>? = null

    /**
     * The same kind of flow data held as a FlatData, with blocks spread into lists linked by ids.
     */
    @Expose
    var flatFlows: FlatData? = null

    @Expose
    var recipientGroups: ArrayList<RecipientGroup>? = null
}
