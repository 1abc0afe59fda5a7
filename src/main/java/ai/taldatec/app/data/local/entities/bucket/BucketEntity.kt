package ai.taldatec.app.data.local.entities.bucket

import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.bucket.Bucket
import android.os.Parcel
import android.os.Parcelable

/**
 * A bucket of messages that a task can pick from. categoryId points at bucketCategories.
 */
class BucketEntity() : LocalObjectMutator<Bucket>, Parcelable {
    var id: Long? = null
    var categoryId: Long? = null
    var name: String? = null
    var description: String? = null
    var colorName: String? = null
    var colorCode: String? = null

    /**
     * Field order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        categoryId = parcel.readValue(Long::class.java.classLoader) as? Long
        name = parcel.readString()
        description = parcel.readString()
        colorName = parcel.readString()
        colorCode = parcel.readString()
    }

    /**
     * Bucket takes its arguments as id, category, name, colorName, colorCode, description.
     */
    override fun getAsCoreModel(): Bucket {
        return Bucket(id, categoryId, name, colorName, colorCode, description)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(categoryId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(colorName)
        parcel.writeString(colorCode)
    }

    companion object CREATOR : Parcelable.Creator<BucketEntity> {
        override fun createFromParcel(parcel: Parcel): BucketEntity {
            return BucketEntity(parcel)
        }

        override fun newArray(size: Int): Array<BucketEntity?> {
            return arrayOfNulls(size)
        }
    }
}
