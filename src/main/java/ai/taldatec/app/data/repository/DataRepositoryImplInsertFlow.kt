/*
 * Saves a flow after its role blocks. Each present role (switcher, launcher, operator, sender,
 * finisher) is passed to insertBlock. The returned id goes into the matching field of the flow's
 * row. Roles that are null leave their field as getAsLocalEntity set it. The result is whatever
 * insertFlow returns.
 */
package ai.taldatec.app.data.repository

import ai.taldatec.app.data.mutators.CoreObjectMutatorExt
import ai.taldatec.core.model.flow.Flow

suspend fun DataRepositoryImpl.insertFlowBody(flow: Flow): Long {
    return with(CoreObjectMutatorExt) {
        val flowLocalEntity = flow.getAsLocalEntity()
        // The role blocks are stored before the flow row so that their ids are filled in before
        // that row is written.
        flow.switcher?.let {
            val blockId = insertBlock(it)
            flowLocalEntity.switcherBlockId = blockId
        }
        flow.launcher?.let {
            val blockId = insertBlock(it)
            flowLocalEntity.launcherBlockId = blockId
        }
        flow.operator?.let {
            val blockId = insertBlock(it)
            flowLocalEntity.operatorBlockId = blockId
        }
        flow.sender?.let {
            val blockId = insertBlock(it)
            flowLocalEntity.senderBlockId = blockId
        }
        flow.finisher?.let {
            val blockId = insertBlock(it)
            flowLocalEntity.finisherBlockId = blockId
        }
        localDataSource.insertFlow(true, flowLocalEntity)
    }
}
