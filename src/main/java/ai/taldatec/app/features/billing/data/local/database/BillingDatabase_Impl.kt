/*
 * Concrete BillingDatabase that ties schema setup, validation, change tracking and DAO access
 * together. createOpenDelegate supplies the callbacks the Room runtime uses when opening the file:
 * create the table and master row on a new database, start change tracking on open, and check the
 * live purchase_contexts layout against the expected one. The invalidation tracker watches
 * purchase_contexts, which is what makes Flows from getAll re-query after writes. The DAO is built
 * lazily, once per database instance.
 */
package ai.taldatec.app.features.billing.data.local.database

import ai.taldatec.app.features.billing.data.local.dao.PurchaseContextDao
import ai.taldatec.app.features.billing.data.local.dao.PurchaseContextDao_Impl
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class BillingDatabase_Impl : BillingDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls still share one DAO bound to
   * this database.
   */
  private val _purchaseContextDao: Lazy<PurchaseContextDao> = lazy {
    PurchaseContextDao_Impl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 must equal the version in the @Database annotation. The first string is the same
    // value that createAllTables writes into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "ae7a82d232658463dc11e29c868eeb28", "8ed86e43611ad102680201347287bba5") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Column types, nullability and the purchaseToken primary key must stay in step with the
        // bind and read code in PurchaseContextDao_Impl and with onValidateSchema. Any mismatch
        // makes opening fail validation.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `purchase_contexts` (`purchaseToken` TEXT NOT NULL, `productId` TEXT NOT NULL, `offerToken` TEXT, `subscriptionOfferId` INTEGER, `promoCode` TEXT, `inAppOfferId` INTEGER, `acknowledged` INTEGER NOT NULL, `verified` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`purchaseToken`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps room_master_table at a single row holding the hash
        // passed to the delegate.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae7a82d232658463dc11e29c868eeb28')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the entity table is dropped here; room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `purchase_contexts`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on this connection; without it, getAll Flows would not be told
        // about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step so that sync triggers do not interfere with table
        // changes.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected layout of purchase_contexts and compares it with what read() finds in
      // the file. Any difference in column type, nullability or primary-key position, or in
      // foreign keys or indices, returns a failed result that lists both layouts.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsPurchaseContexts: MutableMap<String, TableInfo.Column> =
            mutableMapOf("purchaseToken" to TableInfo.Column(name = "purchaseToken", type =
            "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY), "productId" to TableInfo.Column(name = "productId",
            type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY), "offerToken" to TableInfo.Column(name =
            "offerToken", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue =
            null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "subscriptionOfferId" to
            TableInfo.Column(name = "subscriptionOfferId", type = "INTEGER", notNull = false,
            primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY), "promoCode" to TableInfo.Column(name = "promoCode",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY), "inAppOfferId" to TableInfo.Column(name =
            "inAppOfferId", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue
            = null, createdFrom = TableInfo.CREATED_FROM_ENTITY), "acknowledged" to
            TableInfo.Column(name = "acknowledged", type = "INTEGER", notNull = true,
            primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY), "verified" to TableInfo.Column(name = "verified", type
            = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY), "createdAt" to TableInfo.Column(name = "createdAt",
            type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty, so a foreign key or index present in the file but not listed here
        // also makes the comparison fail.
        val _foreignKeysPurchaseContexts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPurchaseContexts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPurchaseContexts: TableInfo = TableInfo("purchase_contexts", _columnsPurchaseContexts,
            _foreignKeysPurchaseContexts, _indicesPurchaseContexts)
        val _existingPurchaseContexts: TableInfo = read(connection, "purchase_contexts")
        if (!_infoPurchaseContexts.equals(_existingPurchaseContexts)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |purchase_contexts(ai.taldatec.app.features.billing.data.local.entities.PurchaseContextEntity).
              | Expected:
              |""".trimMargin() + _infoPurchaseContexts + """
              |
              | Found:
              |""".trimMargin() + _existingPurchaseContexts)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun clearAllTables() {
    // Deletes every row of purchase_contexts. false is passed because the schema declares no
    // foreign keys.
    super.performClear(false, "purchase_contexts")
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // No shadow tables or views are mapped, so purchase_contexts is the only table whose writes
    // notify observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "purchase_contexts")
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // At version 1 there are no automatic migrations, so the list stays empty.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Maps the DAO class to its converter list, which is empty here.
    _typeConvertersMap.put(PurchaseContextDao::class, PurchaseContextDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Every call returns the same lazily created DAO instance.
   */
  public override fun purchaseContextDao(): PurchaseContextDao = _purchaseContextDao.value
}
