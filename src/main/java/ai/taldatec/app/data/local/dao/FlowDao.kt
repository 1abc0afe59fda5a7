/*
 * Declares suspending access to flows: FlowEntity rows for listing, inserting, updating, deleting
 * and clearing, and FlowModel results looked up by id, by channel/recipient-group/action within a
 * flow type, by action or channel alone, or all at once.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.flow.FlowEntity
import ai.taldatec.app.data.local.models.FlowModel

/**
 * Data Access Object for Flow operations.
 */
interface FlowDao {

    suspend fun getAll(): List<FlowEntity>

    suspend fun get(id: Long): FlowModel?

    suspend fun insert(entity: FlowEntity): Long

    suspend fun insertAll(entities: List<FlowEntity>): List<Long>

    suspend fun update(entity: FlowEntity)

    suspend fun delete(entity: FlowEntity)

    suspend fun clearAll()

    suspend fun get(channelTypeId: Int, recipientGroupId: Int, actionTypeId: Int, flowType: Int): FlowModel?

    suspend fun getByAction(actionTypeId: Int, flowType: Int): List<FlowModel>

    suspend fun getByChannel(channelTypeId: Int, flowType: Int): List<FlowModel>

    suspend fun getAllModels(): List<FlowModel>
}
