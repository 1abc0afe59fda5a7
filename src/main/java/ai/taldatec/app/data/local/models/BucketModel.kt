/*
 * Combines a bucket entity with its message entities and category entity, parcels all three in a
 * fixed order, and builds a core Bucket from them. Unlike BucketCategoryModel, conversion leaves a
 * missing message list as null instead of an empty list.
 */
package ai.taldatec.app.data.local.models

import ai.taldatec.app.data.local.entities.bucket.BucketCategoryEntity
import ai.taldatec.app.data.local.entities.bucket.BucketEntity
import ai.taldatec.app.data.local.entities.bucket.BucketMessageEntity
import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.bucket.Bucket

import android.os.Parcel
import android.os.Parcelable

class BucketModel () : LocalObjectMutator<Bucket>, Parcelable {

    var entity: BucketEntity? = null

    var bucketMessages: List<BucketMessageEntity>? = null

    var bucketCategory: BucketCategoryEntity? = null

    companion object CREATOR : Parcelable.Creator<BucketModel> {
        override fun createFromParcel(parcel: Parcel): BucketModel {
            return BucketModel(parcel)
        }

        override fun newArray(size: Int): Array<BucketModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Same order as writeToParcel: entity, messages, category.
     */
    constructor(parcel: Parcel) : this() {
        entity = parcel.readParcelable(BucketEntity::class.java.classLoader)
        bucketMessages = parcel.createTypedArrayList(BucketMessageEntity.CREATOR)
        bucketCategory = parcel.readParcelable(BucketCategoryEntity::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(entity, flags)
        parcel.writeTypedList(bucketMessages)
        parcel.writeParcelable(bucketCategory, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Requires entity; converts the category and each message through their entities' own core
     * conversions. With three message entities the result holds three converted messages in the
     * same order; with no category entity, bucketCategory stays null.
     */
    override fun getAsCoreModel(): Bucket {
        val model = entity!!.asCoreModel

        val category = bucketCategory

        model.bucketCategory =
            category?.asCoreModel

        model.bucketMessages =
            bucketMessages?.map(BucketMessageEntity::getAsCoreModel)?.toMutableList()

        return model
    }
}
