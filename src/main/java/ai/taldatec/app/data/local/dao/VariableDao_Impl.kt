package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.variable.VariableEntity
import android.support.v4.media.session.a_2
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import app.support.G_2
import app.support.d
import u4.c

/**
 * Room implementation of [VariableDao] backed by the `variables` table.
 */
class VariableDao_Impl(
    private val __db: RoomDatabase,
) : VariableDao {
    /**
     * Because the query is INSERT OR REPLACE, inserting an entity whose non-zero id already exists
     * replaces that row instead of failing. A null name or value takes the null branch for its
     * position, so that column is stored as NULL rather than as text.
     */
    private val insertAdapter = object : EntityInsertAdapter<VariableEntity>() {
        override fun bind(statement: c, entity: VariableEntity) {
            statement.d(1, entity.id.toLong())
            val _tmpName = entity.name
            if (_tmpName == null) {
                statement.e(2)
            } else {
                statement.x(2, _tmpName)
            }
            val _tmpValue = entity.value
            if (_tmpValue == null) {
                statement.e(3)
            } else {
                statement.x(3, _tmpValue)
            }
        }

        // An id of 0 is stored as NULL so that SQLite assigns a new id
        override fun createQuery(): String = "INSERT OR REPLACE INTO `variables` (`id`,`name`,`value`) VALUES (nullif(?, 0),?,?)"
    }

    /**
     * Delete matches on id alone, so the entity's name and value are ignored. An id with no row
     * deletes nothing.
     */
    private val deleteAdapter = object : EntityDeleteOrUpdateAdapter<VariableEntity>() {
        override fun bind(statement: c, entity: VariableEntity) {
            statement.d(1, entity.id.toLong())
        }

        override fun createQuery(): String = "DELETE FROM `variables` WHERE `id` = ?"
    }

    /**
     * The id is bound twice. Position 1 rewrites the id column with the same value and position 4
     * selects the row in the WHERE clause, so the row keeps its id. An id with no row changes
     * nothing, and a constraint violation aborts the statement.
     */
    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<VariableEntity>() {
        override fun bind(statement: c, entity: VariableEntity) {
            statement.d(1, entity.id.toLong())
            val _tmpName = entity.name
            if (_tmpName == null) {
                statement.e(2)
            } else {
                statement.x(2, _tmpName)
            }
            val _tmpValue = entity.value
            if (_tmpValue == null) {
                statement.e(3)
            } else {
                statement.x(3, _tmpValue)
            }
            statement.d(4, entity.id.toLong())
        }
        override fun createQuery(): String = "UPDATE OR ABORT `variables` SET `id` = ?,`name` = ?,`value` = ? WHERE `id` = ?"
    }

   

    /**
     * Returns null when no row has this id.
     */
    override suspend fun get(id: Long): VariableEntity? {
         return a_2.Z({ connection -> queryById("SELECT * FROM variables WHERE id = ?", id, connection) }, __db, true, false)
    }

    /**
     * The name must match exactly. If several rows share it, only the first row the query yields
     * is returned; if none match, the result is null.
     */
    override suspend fun get(name: String): VariableEntity? {
        return a_2.Z({ connection -> queryByName("SELECT * FROM variables WHERE name = ?", name, connection) }, __db, true, false)
    }
    /**
     * Removes every row of this table and leaves other tables untouched.
     */
    override suspend fun clearAll() {
        a_2.Z({ connection -> executeClearAll("DELETE FROM variables", connection) }, __db, false, true)
    }

    override suspend fun delete(entity: VariableEntity) {
        a_2.Z({ connection -> executeDelete(entity, connection) }, __db, false, true)
    }

    override suspend fun getAll(): List<VariableEntity> = a_2.Z({ connection -> queryAllRows("SELECT * FROM variables", connection) }, __db, true, false)
    
    override suspend fun insert(entity: VariableEntity): Long = a_2.Z({ connection -> executeInsert(entity, connection) }, __db, false, true)

    override suspend fun insertAll(entities: List<VariableEntity>): List<Long> = a_2.Z({ connection -> executeInsertAll(entities, connection) }, __db, false, true)

    override suspend fun update(entity: VariableEntity) {
        a_2.Z({ connection -> executeUpdate(entity, connection) }, __db, false, true)
    }

   private fun executeClearAll(query: String, connection: u4.a_2) {
        // The statement is closed in finally, so it is released even when executing throws.
        val statement = connection.z0(query)
        try {
            statement.u0()
        } finally {
            statement.close()
        }
    }
    private fun executeDelete(variable: VariableEntity, connection: u4.a_2) {
        deleteAdapter.handle(connection, variable)
    }

     /** Executor for: [get] */
    private fun queryById(query: String, id: Long, connection: u4.a_2): VariableEntity? {
        val statement = connection.z0(query)
        try {
            // Map parameters by index (1-based) to real inputs
            statement.d(1, id)

            // Column positions are looked up by name once, before stepping, so SELECT * does not
            // need to return columns in a fixed order.
            val idIndex = G_2.x(statement, "id")
            val nameIndex = G_2.x(statement, "name")
            val valueIndex = G_2.x(statement, "value")

            // Only the first row is read, and any further matches are left unread.
            val result: VariableEntity? = if (statement.u0()) {
                val entity = VariableEntity()
                entity.id = statement.getLong(idIndex).toInt()
                // NULL columns become null fields instead of being read as text.
                entity.name = if (statement.isNull(nameIndex)) { null } else { statement.R(nameIndex) }
                entity.value = if (statement.isNull(valueIndex)) { null } else { statement.R(valueIndex) }
                entity
            } else {
                null
            }
            
            return result
        } finally {
            statement.close()
        }
    }
    /** Executor for: [get] */
    private fun queryByName(query: String, name: String, connection: u4.a_2): VariableEntity? {
        val statement = connection.z0(query)
        try {
            // Map parameters by index (1-based) to real inputs
            statement.x(1, name)

            val idIndex = G_2.x(statement, "id")
            val nameIndex = G_2.x(statement, "name")
            val valueIndex = G_2.x(statement, "value")

            val result: VariableEntity? = if (statement.u0()) {
                val entity = VariableEntity()
                entity.id = statement.getLong(idIndex).toInt()
                entity.name = if (statement.isNull(nameIndex)) { null } else { statement.R(nameIndex) }
                entity.value = if (statement.isNull(valueIndex)) { null } else { statement.R(valueIndex) }
                entity
            } else {
                null
            }
            
            return result
        } finally {
            statement.close()
        }
    }

    /** Executor for: [getAll] */
    private fun queryAllRows(query: String, connection: u4.a_2): List<VariableEntity> {
        val statement = connection.z0(query)
        try {
            val idIndex = G_2.x(statement, "id")
            val nameIndex = G_2.x(statement, "name")
            val valueIndex = G_2.x(statement, "value")

            // An empty table yields an empty list, never null.
            val results = ArrayList<VariableEntity>()
            while (statement.u0()) {
                val entity = VariableEntity()
                entity.id = statement.getLong(idIndex).toInt()
                entity.name = if (statement.isNull(nameIndex)) { null } else { statement.R(nameIndex) }
                entity.value = if (statement.isNull(valueIndex)) { null } else { statement.R(valueIndex) }
                results.add(entity)
            }
            
            return results
        } finally {
            statement.close()
        }
    }

    private fun executeInsert(entity: VariableEntity, connection: u4.a_2): Long {
        // An entity id of 0 lets SQLite assign the id. The returned value is the row id of the
        // inserted row.
        return insertAdapter.insertAndReturnId(connection, entity)
    }

    private fun executeInsertAll(entities: List<VariableEntity>, connection: u4.a_2): List<Long> {
         return insertAdapter.insertAndReturnIdsList(connection, entities)
    }

    
    private fun executeUpdate(entity: VariableEntity, connection: u4.a_2) {
        updateAdapter.handle(connection, entity)
    }

    companion object {
        /**
         * No type converters are needed, since every column maps to an integer or a string.
         */
        fun getRequiredConverters(): List<d<*>> {
            return emptyList()
        }
    }
}
