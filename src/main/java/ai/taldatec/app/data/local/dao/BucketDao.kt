/*
 * Declares Room access for three related tables: bucket categories, buckets grouped under a
 * category by categoryId, and messages tied to a bucket by bucketId. Each table has its own reads,
 * single and batch inserts, updates and deletes. Category and bucket reads can return
 * BucketCategoryModel or BucketModel instead of bare rows, and clearAll empties only the category
 * table.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.bucket.BucketCategoryEntity
import ai.taldatec.app.data.local.entities.bucket.BucketEntity
import ai.taldatec.app.data.local.entities.bucket.BucketMessageEntity
import ai.taldatec.app.data.local.models.BucketCategoryModel
import ai.taldatec.app.data.local.models.BucketModel
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface BucketDao {
    // ===== BUCKET-CATEGORY =====
    @Query("SELECT * FROM bucketCategories")
    suspend fun getAllBucketCategories(): List<BucketCategoryEntity>

    /**
     * Returns whole category models; the transaction keeps the category read and any related rows
     * the model declares in one consistent pass.
     */
    @Transaction
    @Query("SELECT * FROM bucketCategories")
    suspend fun getAll(): List<BucketCategoryModel>

    @Transaction
    @Query("SELECT * FROM bucketCategories WHERE id = :id LIMIT 1")
    suspend fun get(id: Long): BucketCategoryModel?

    @Insert
    suspend fun insert(categoryDetails: BucketCategoryEntity): Long

    /**
     * Batch inserts run as one transaction with ABORT, so a duplicate key in any element rolls
     * back the whole list; ids come back in list order.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(categories: List<BucketCategoryEntity>): List<Long>

    @Delete
    suspend fun delete(categoryDetails: BucketCategoryEntity)

    @Update
    suspend fun update(categoryDetails: BucketCategoryEntity)



    // ===== BUCKET =====
    @Query("SELECT * FROM buckets")
    suspend fun getAllBuckets(): List<BucketModel>

    /**
     * Filters on the categoryId column; a category with no buckets gives an empty list, not null.
     */
    @Transaction
    @Query("SELECT * FROM buckets WHERE categoryId = :id")
    suspend fun getAllBucketsByCategoryId(id: Long): List<BucketModel>

    /**
     * Null when no bucket has that id; without LIMIT, Room still returns only the first matching
     * row.
     */
    @Transaction
    @Query("SELECT * FROM buckets WHERE id = :id")
    suspend fun getBucket(id: Long): BucketModel?

    @Insert
    suspend fun insert(bucketDetails: BucketEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAllBuckets(bucketDetails: List<BucketEntity>): List<Long>

    @Update
    suspend fun update(bucketDetails: BucketEntity)

    @Delete
    suspend fun delete(bucketDetails: BucketEntity)

    /**
     * Deletes each listed bucket by primary key in one transaction; entries with no matching row
     * are skipped without error.
     */
    @Delete
    suspend fun deleteAllBuckets(bucketDetails: List<BucketEntity>)

    /**
     * Empties only the buckets table; categories and messages are not named in this statement.
     */
    @Query("DELETE FROM buckets")
    suspend fun clearAllBuckets()


    // ===== BUCKET-MESSAGE =====
    @Query("SELECT * FROM bucketMessages")
    suspend fun getAllBucketMessages(): List<BucketMessageEntity>

    /**
     * Compares id with the bucketId column of bucketMessages.
     */
    @Query("SELECT * FROM bucketMessages WHERE bucketId = :id")
    suspend fun getAllBucketMessagesByBucketId(id: Long): List<BucketMessageEntity>

    @Insert
    suspend fun insert(bucketMessage: BucketMessageEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAllBucketMessages(bucketMessages: List<BucketMessageEntity>): List<Long>

    @Update
    suspend fun update(bucketMessages: BucketMessageEntity)

    @Delete
    suspend fun delete(bucketMessages: BucketMessageEntity)

    /**
     * Same key-based batch delete as for buckets, applied to bucketMessages.
     */
    @Delete
    suspend fun deleteAllBucketMessages(bucketMessages: List<BucketMessageEntity>)



    // ===== GLOBAL =====
    @Transaction
    @Query("DELETE FROM bucketCategories")
    suspend fun clearAll()

}
