/*
 * Declares suspending recipient operations: writes take a RecipientEntity, while every read
 * returns RecipientModel, a separate type from the stored entity.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.recipient.RecipientEntity
import ai.taldatec.app.data.local.models.RecipientModel

interface RecipientDao {

    suspend fun insert(entity: RecipientEntity): Long

    suspend fun insertAll(entities: List<RecipientEntity>): List<Long>

    suspend fun update(entity: RecipientEntity)

    suspend fun delete(entity: RecipientEntity)

    suspend fun deleteAll(entities: List<RecipientEntity>)

    suspend fun getAllRecipients(type: Int): List<RecipientModel>

    /**
     * The query takes both a type and an id.
     */
    suspend fun getAllRecipientsByCategoryId(type: Int, id: Int): List<RecipientModel>

    suspend fun getAll(): List<RecipientModel>

    /**
     * The result is nullable, so callers must handle the case where no recipient has that id.
     */
    suspend fun get(id: Long): RecipientModel?

    suspend fun clearAll()
}
