/*
 * Pairs a bucket category entity with its bucket models, parcels both, and converts them into a
 * core BucketCategory whose buckets list comes from converting each BucketModel in turn.
 */
package ai.taldatec.app.data.local.models

import ai.taldatec.app.data.local.entities.bucket.BucketCategoryEntity
import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.bucket.BucketCategory

import android.os.Parcel
import android.os.Parcelable

import java.util.stream.Collectors

class BucketCategoryModel () : LocalObjectMutator<BucketCategory>, Parcelable {

    var entity: BucketCategoryEntity? = null

    var buckets: List<BucketModel>? = null

    companion object CREATOR : Parcelable.Creator<BucketCategoryModel> {
        override fun createFromParcel(parcel: Parcel): BucketCategoryModel {
            return BucketCategoryModel(parcel)
        }

        override fun newArray(size: Int): Array<BucketCategoryModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * createTypedArrayList yields null when the list was written as null, so buckets keeps its
     * null across a parcel round trip.
     */
    constructor(parcel: Parcel) : this() {
        entity = parcel.readParcelable(BucketCategoryEntity::class.java.classLoader)
        buckets = parcel.createTypedArrayList(BucketModel.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(entity, flags)
        parcel.writeTypedList(buckets)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Starts from the entity's own core model and replaces its buckets; requires entity to be set,
     * and a null buckets field becomes an empty list.
     */
    override fun getAsCoreModel(): BucketCategory {
        val model = entity!!.asCoreModel

        model.buckets =
            buckets?.stream()?.map { it.asCoreModel }?.collect(
                Collectors.toList()
            ) ?: ArrayList()

        return model
    }
}
