/*
 * Declares suspending operations for recipient groups; unlike RecipientDao, reads return
 * RecipientGroupEntity itself rather than a separate model type.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.recipient.RecipientGroupEntity

interface RecipientGroupDao {

    suspend fun insert(entity: RecipientGroupEntity): Long

    suspend fun insertAll(entities: List<RecipientGroupEntity>): List<Long>

    suspend fun update(entity: RecipientGroupEntity)

    suspend fun delete(entity: RecipientGroupEntity)

    suspend fun getAll(): List<RecipientGroupEntity>

    /**
     * The result is nullable when no group has that id.
     */
    suspend fun get(id: Long): RecipientGroupEntity?

    suspend fun clearAll()
}
