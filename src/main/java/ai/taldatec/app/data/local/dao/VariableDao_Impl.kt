/*
 * Maps VariableEntity rows of the `variables` table to and from SQLite for the suspend methods of
 * VariableDao. Each public method hands its work to performSuspending, passing a read-only flag
 * and a transaction flag. A private executor then prepares, binds, steps and closes its statement
 * on the connection it is given. Writes go through three adapters built once per instance: insert
 * replaces on conflict, update aborts on conflict, and delete matches by id alone. Reads look up
 * columns by name and build fresh entities, turning SQL NULL into Kotlin null for name and value.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.variable.VariableEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room implementation of [VariableDao] backed by the `variables` table.
 */
class VariableDao_Impl(
    private val __db: RoomDatabase,
) : VariableDao {
    /**
     * Binds id, name and value to slots 1 to 3, in the same order as the column list in its query;
     * a null name or value is bound as SQL NULL rather than as text.
     */
    private val insertAdapter = object : EntityInsertAdapter<VariableEntity>() {
        override fun bind(statement: SQLiteStatement, entity: VariableEntity) {
            // The id is widened to a long here, and the read paths narrow it back with toInt.
            statement.bindLong(1, entity.id.toLong())
            val _tmpName = entity.name
            if (_tmpName == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpName)
            }
            val _tmpValue = entity.value
            if (_tmpValue == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpValue)
            }
        }

        // An id of 0 is stored as NULL so that SQLite assigns a new id
        override fun createQuery(): String = "INSERT OR REPLACE INTO `variables` (`id`,`name`,`value`) VALUES (nullif(?, 0),?,?)"
    }

    /**
     * Only the id is bound, so the name and value of the passed entity play no part; an id with no
     * matching row deletes nothing and raises no error.
     */
    private val deleteAdapter = object : EntityDeleteOrUpdateAdapter<VariableEntity>() {
        override fun bind(statement: SQLiteStatement, entity: VariableEntity) {
            statement.bindLong(1, entity.id.toLong())
        }

        override fun createQuery(): String = "DELETE FROM `variables` WHERE `id` = ?"
    }

    /**
     * The id is bound twice: slot 1 rewrites it and slot 4 selects the row, so the id never
     * changes. For example, an entity with id 7 becomes SET id=7, name=?, value=? WHERE id=7.
     */
    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<VariableEntity>() {
        override fun bind(statement: SQLiteStatement, entity: VariableEntity) {
            statement.bindLong(1, entity.id.toLong())
            val _tmpName = entity.name
            if (_tmpName == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpName)
            }
            val _tmpValue = entity.value
            if (_tmpValue == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpValue)
            }
            statement.bindLong(4, entity.id.toLong())
        }
        // OR ABORT makes a constraint violation stop this statement and undo its change instead of
        // replacing another row.
        override fun createQuery(): String = "UPDATE OR ABORT `variables` SET `id` = ?,`name` = ?,`value` = ? WHERE `id` = ?"
    }

   

    /**
     * Runs read-only and outside a transaction; returns null when no row has this id.
     */
    override suspend fun get(id: Long): VariableEntity? {
         return performSuspending(__db, true, false) { connection -> queryById("SELECT * FROM variables WHERE id = ?", id, connection) }
    }

    /**
     * When several rows share a name, only the first row the query steps to is returned, and the
     * query sets no order.
     */
    override suspend fun get(name: String): VariableEntity? {
        return performSuspending(__db, true, false) { connection -> queryByName("SELECT * FROM variables WHERE name = ?", name, connection) }
    }
    /**
     * Removes every row inside a write transaction.
     */
    override suspend fun clearAll() {
        performSuspending(__db, false, true) { connection -> executeClearAll("DELETE FROM variables", connection) }
    }

    override suspend fun delete(entity: VariableEntity) {
        performSuspending(__db, false, true) { connection -> executeDelete(entity, connection) }
    }

    override suspend fun getAll(): List<VariableEntity> = performSuspending(__db, true, false) { connection -> queryAllRows("SELECT * FROM variables", connection) }
    
    /**
     * Returns the row id SQLite kept or assigned; an entity with id 0 gets a newly assigned id.
     */
    override suspend fun insert(entity: VariableEntity): Long = performSuspending(__db, false, true) { connection -> executeInsert(entity, connection) }

    /**
     * All rows are written in one transaction, and the returned ids follow the order of the input
     * list.
     */
    override suspend fun insertAll(entities: List<VariableEntity>): List<Long> = performSuspending(__db, false, true) { connection -> executeInsertAll(entities, connection) }

    override suspend fun update(entity: VariableEntity) {
        performSuspending(__db, false, true) { connection -> executeUpdate(entity, connection) }
    }

   /**
    * A single step runs the statement; finally closes it even when step throws.
    */
   private fun executeClearAll(query: String, connection: SQLiteConnection) {
        val statement = connection.prepare(query)
        try {
            statement.step()
        } finally {
            statement.close()
        }
    }
    private fun executeDelete(variable: VariableEntity, connection: SQLiteConnection) {
        deleteAdapter.handle(connection, variable)
    }

     /** Executor for: [get] */
    private fun queryById(query: String, id: Long, connection: SQLiteConnection): VariableEntity? {
        val statement = connection.prepare(query)
        try {
            // Map parameters by index (1-based) to real inputs
            statement.bindLong(1, id)

            // Indices are resolved by name before stepping, so the column order of SELECT * does
            // not matter; a missing column throws.
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val valueIndex = getColumnIndexOrThrow(statement, "value")

            // step returns false when no row matched, which gives a null result.
            val result: VariableEntity? = if (statement.step()) {
                val entity = VariableEntity()
                entity.id = statement.getLong(idIndex).toInt()
                entity.name = if (statement.isNull(nameIndex)) { null } else { statement.getText(nameIndex) }
                entity.value = if (statement.isNull(valueIndex)) { null } else { statement.getText(valueIndex) }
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
    private fun queryByName(query: String, name: String, connection: SQLiteConnection): VariableEntity? {
        val statement = connection.prepare(query)
        try {
            // Map parameters by index (1-based) to real inputs
            statement.bindText(1, name)

            val idIndex = getColumnIndexOrThrow(statement, "id")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val valueIndex = getColumnIndexOrThrow(statement, "value")

            // Same mapping as queryById, keyed on name instead of id.
            val result: VariableEntity? = if (statement.step()) {
                val entity = VariableEntity()
                entity.id = statement.getLong(idIndex).toInt()
                entity.name = if (statement.isNull(nameIndex)) { null } else { statement.getText(nameIndex) }
                entity.value = if (statement.isNull(valueIndex)) { null } else { statement.getText(valueIndex) }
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
    private fun queryAllRows(query: String, connection: SQLiteConnection): List<VariableEntity> {
        val statement = connection.prepare(query)
        try {
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val valueIndex = getColumnIndexOrThrow(statement, "value")

            val results = ArrayList<VariableEntity>()
            // Steps until no rows remain; an empty table yields an empty list, never null.
            while (statement.step()) {
                val entity = VariableEntity()
                entity.id = statement.getLong(idIndex).toInt()
                entity.name = if (statement.isNull(nameIndex)) { null } else { statement.getText(nameIndex) }
                entity.value = if (statement.isNull(valueIndex)) { null } else { statement.getText(valueIndex) }
                results.add(entity)
            }
            
            return results
        } finally {
            statement.close()
        }
    }

    private fun executeInsert(entity: VariableEntity, connection: SQLiteConnection): Long {
        // Uses the insert adapter, so a matching existing id is replaced rather than rejected.
        return insertAdapter.insertAndReturnId(connection, entity)
    }

    private fun executeInsertAll(entities: List<VariableEntity>, connection: SQLiteConnection): List<Long> {
         return insertAdapter.insertAndReturnIdsList(connection, entities)
    }

    
    private fun executeUpdate(entity: VariableEntity, connection: SQLiteConnection) {
        updateAdapter.handle(connection, entity)
    }

    companion object {
        /**
         * The entity holds only integer and text columns, so no type converters are needed.
         */
        fun getRequiredConverters(): List<KClass<*>> {
            return emptyList()
        }
    }
}
