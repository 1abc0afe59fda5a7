/*
 * Implements the purchase_contexts DAO using SQLite statements taken from the RoomDatabase passed
 * in. The insert and delete operations run through performSuspending as writes, with reusable
 * adapters binding entity fields to placeholders. Reads prepare a statement, resolve column
 * indices by name, map each row into a PurchaseContextEntity and close the statement in finally.
 * getAll wraps the same mapping in a Flow tied to the purchase_contexts table, so it re-runs after
 * writes to that table; nullable columns map to Kotlin null and booleans are stored as 0/1
 * integers.
 */
package ai.taldatec.app.features.billing.data.local.dao

import ai.taldatec.app.features.billing.data.local.entities.PurchaseContextEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PurchaseContextDao_Impl(
  private val __db: RoomDatabase,
) : PurchaseContextDao {
  /**
   * INSERT OR REPLACE on the purchaseToken primary key deletes and replaces an existing row
   * instead of failing on the constraint. That is how insert updates a context.
   */
  private val __insertAdapterOfPurchaseContextEntity: EntityInsertAdapter<PurchaseContextEntity>
      = object : EntityInsertAdapter<PurchaseContextEntity>() {
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `purchase_contexts` (`purchaseToken`,`productId`,`offerToken`,`subscriptionOfferId`,`promoCode`,`inAppOfferId`,`acknowledged`,`verified`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?)"

    // Placeholder indices are 1-based and must follow the column order in createQuery; reordering
    // either one without the other silently stores values in the wrong columns. Example: an entity
    // with offerToken null and acknowledged true binds NULL at 3 and 1 at 7.
    public override fun bind(statement: SQLiteStatement, entity: PurchaseContextEntity) {
      statement.bindText(1, entity.purchaseToken)
      statement.bindText(2, entity.productId)
      val _tmpOfferToken: String? = entity.offerToken
      if (_tmpOfferToken == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpOfferToken)
      }
      val _tmpSubscriptionOfferId: Long? = entity.subscriptionOfferId
      if (_tmpSubscriptionOfferId == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, _tmpSubscriptionOfferId)
      }
      val _tmpPromoCode: String? = entity.promoCode
      if (_tmpPromoCode == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpPromoCode)
      }
      val _tmpInAppOfferId: Long? = entity.inAppOfferId
      if (_tmpInAppOfferId == null) {
        statement.bindNull(6)
      } else {
        statement.bindLong(6, _tmpInAppOfferId)
      }
      // SQLite has no boolean type, so true becomes 1 and false becomes 0. The read paths turn any
      // nonzero value back into true.
      val _tmp: Int = if (entity.acknowledged) 1 else 0
      statement.bindLong(7, _tmp.toLong())
      val _tmp_1: Int = if (entity.verified) 1 else 0
      statement.bindLong(8, _tmp_1.toLong())
      // createdAt is stored as the raw Long and is the sort key for getAll.
      statement.bindLong(9, entity.createdAt)
    }
  }

  /**
   * Matches only on the primary key, so the other fields of the passed entity do not affect which
   * row is removed. A token with no row deletes nothing and raises no error.
   */
  private val __deleteAdapterOfPurchaseContextEntity:
      EntityDeleteOrUpdateAdapter<PurchaseContextEntity> = object :
      EntityDeleteOrUpdateAdapter<PurchaseContextEntity>() {
    public override fun createQuery(): String = "DELETE FROM `purchase_contexts` WHERE `purchaseToken` = ?"

    public override fun bind(statement: SQLiteStatement, entity: PurchaseContextEntity) {
      statement.bindText(1, entity.purchaseToken)
    }
  }

  /**
   * The arguments request a writable connection inside a transaction, so the insert is applied
   * whole or not at all.
   */
  public override suspend fun insert(context: PurchaseContextEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfPurchaseContextEntity.insert(_connection, context)
  }

  public override suspend fun delete(context: PurchaseContextEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfPurchaseContextEntity.handle(_connection, context)
  }

  /**
   * Runs as a read-only query outside a transaction. It returns null rather than throwing when no
   * row has the token.
   */
  public override suspend fun findByToken(purchaseToken: String): PurchaseContextEntity? = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM purchase_contexts WHERE purchaseToken = ? LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, purchaseToken)
      // Indices are resolved by column name, so a missing column throws here instead of yielding a
      // half-filled entity.
      val _columnIndexOfPurchaseToken: Int = getColumnIndexOrThrow(_stmt, "purchaseToken")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
      val _columnIndexOfOfferToken: Int = getColumnIndexOrThrow(_stmt, "offerToken")
      val _columnIndexOfSubscriptionOfferId: Int = getColumnIndexOrThrow(_stmt, "subscriptionOfferId")
      val _columnIndexOfPromoCode: Int = getColumnIndexOrThrow(_stmt, "promoCode")
      val _columnIndexOfInAppOfferId: Int = getColumnIndexOrThrow(_stmt, "inAppOfferId")
      val _columnIndexOfAcknowledged: Int = getColumnIndexOrThrow(_stmt, "acknowledged")
      val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _result: PurchaseContextEntity?
      if (_stmt.step()) {
        val _tmpPurchaseToken: String
        // productId and purchaseToken are read without an isNull check because the schema declares
        // both NOT NULL.
        _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
        val _tmpProductId: String
        _tmpProductId = _stmt.getText(_columnIndexOfProductId)
        val _tmpOfferToken: String?
        if (_stmt.isNull(_columnIndexOfOfferToken)) {
          _tmpOfferToken = null
        } else {
          _tmpOfferToken = _stmt.getText(_columnIndexOfOfferToken)
        }
        val _tmpSubscriptionOfferId: Long?
        if (_stmt.isNull(_columnIndexOfSubscriptionOfferId)) {
          _tmpSubscriptionOfferId = null
        } else {
          _tmpSubscriptionOfferId = _stmt.getLong(_columnIndexOfSubscriptionOfferId)
        }
        val _tmpPromoCode: String?
        if (_stmt.isNull(_columnIndexOfPromoCode)) {
          _tmpPromoCode = null
        } else {
          _tmpPromoCode = _stmt.getText(_columnIndexOfPromoCode)
        }
        val _tmpInAppOfferId: Long?
        if (_stmt.isNull(_columnIndexOfInAppOfferId)) {
          _tmpInAppOfferId = null
        } else {
          _tmpInAppOfferId = _stmt.getLong(_columnIndexOfInAppOfferId)
        }
        val _tmpAcknowledged: Boolean
        val _tmp: Int
        // Example: a stored 1 gives acknowledged = true, and a stored 0 gives false.
        _tmp = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
        _tmpAcknowledged = _tmp != 0
        val _tmpVerified: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfVerified).toInt()
        _tmpVerified = _tmp_1 != 0
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        _result = PurchaseContextEntity(purchaseToken = _tmpPurchaseToken, productId =
            _tmpProductId, offerToken = _tmpOfferToken, subscriptionOfferId =
            _tmpSubscriptionOfferId, promoCode = _tmpPromoCode, inAppOfferId = _tmpInAppOfferId,
            acknowledged = _tmpAcknowledged, verified = _tmpVerified, createdAt = _tmpCreatedAt)
      } else {
        _result = null
      }
      _result
    } finally {
      // The statement is closed even if binding or mapping throws, so a failed lookup does not
      // leave it open.
      _stmt.close()
    }
  }

  /**
   * Returns a cold Flow: collecting it runs the query, and every later write that invalidates
   * purchase_contexts runs it again and emits a fresh list. An empty table emits an empty list,
   * not null.
   */
  public override fun getAll(): Flow<List<PurchaseContextEntity>> {
    val _sql: String = "SELECT * FROM purchase_contexts ORDER BY createdAt DESC"
    // false means the query runs outside a transaction; the array lists the tables whose changes
    // trigger a re-query.
    return createFlow(__db, false, arrayOf("purchase_contexts"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPurchaseToken: Int = getColumnIndexOrThrow(_stmt, "purchaseToken")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfOfferToken: Int = getColumnIndexOrThrow(_stmt, "offerToken")
        val _columnIndexOfSubscriptionOfferId: Int = getColumnIndexOrThrow(_stmt, "subscriptionOfferId")
        val _columnIndexOfPromoCode: Int = getColumnIndexOrThrow(_stmt, "promoCode")
        val _columnIndexOfInAppOfferId: Int = getColumnIndexOrThrow(_stmt, "inAppOfferId")
        val _columnIndexOfAcknowledged: Int = getColumnIndexOrThrow(_stmt, "acknowledged")
        val _columnIndexOfVerified: Int = getColumnIndexOrThrow(_stmt, "verified")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<PurchaseContextEntity> = mutableListOf()
        // Rows are added in the order SQLite returns them, newest createdAt first. Rows with equal
        // createdAt have no guaranteed relative order.
        while (_stmt.step()) {
          val _item: PurchaseContextEntity
          val _tmpPurchaseToken: String
          _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
          val _tmpProductId: String
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          val _tmpOfferToken: String?
          if (_stmt.isNull(_columnIndexOfOfferToken)) {
            _tmpOfferToken = null
          } else {
            _tmpOfferToken = _stmt.getText(_columnIndexOfOfferToken)
          }
          val _tmpSubscriptionOfferId: Long?
          if (_stmt.isNull(_columnIndexOfSubscriptionOfferId)) {
            _tmpSubscriptionOfferId = null
          } else {
            _tmpSubscriptionOfferId = _stmt.getLong(_columnIndexOfSubscriptionOfferId)
          }
          val _tmpPromoCode: String?
          if (_stmt.isNull(_columnIndexOfPromoCode)) {
            _tmpPromoCode = null
          } else {
            _tmpPromoCode = _stmt.getText(_columnIndexOfPromoCode)
          }
          val _tmpInAppOfferId: Long?
          if (_stmt.isNull(_columnIndexOfInAppOfferId)) {
            _tmpInAppOfferId = null
          } else {
            _tmpInAppOfferId = _stmt.getLong(_columnIndexOfInAppOfferId)
          }
          val _tmpAcknowledged: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfAcknowledged).toInt()
          _tmpAcknowledged = _tmp != 0
          val _tmpVerified: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfVerified).toInt()
          _tmpVerified = _tmp_1 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = PurchaseContextEntity(purchaseToken = _tmpPurchaseToken, productId =
              _tmpProductId, offerToken = _tmpOfferToken, subscriptionOfferId =
              _tmpSubscriptionOfferId, promoCode = _tmpPromoCode, inAppOfferId = _tmpInAppOfferId,
              acknowledged = _tmpAcknowledged, verified = _tmpVerified, createdAt = _tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * A transactional write. One step() executes the DELETE, and a token with no matching row
   * changes nothing.
   */
  public override suspend fun deleteByToken(purchaseToken: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM purchase_contexts WHERE purchaseToken = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, purchaseToken)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * This DAO needs no type converters. BillingDatabase_Impl registers this empty list under the
     * DAO's class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
